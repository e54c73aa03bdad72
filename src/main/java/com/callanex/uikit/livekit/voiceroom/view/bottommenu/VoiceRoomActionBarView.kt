/*
 * Builds a horizontal bar of equally wide text buttons for a voice room and sends each tap to a
 * dialog, popup, commerce entry or toast. The host calls init with the live id and manager. Init
 * stores them, checks whether the signed-in user owns the current live, then rebuilds the buttons.
 * The ownership flag is read later by the last button's click handler, so it reflects the state at
 * init time, not at tap time.
 */
package com.callanex.uikit.livekit.voiceroom.view.bottommenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.anchorprepare.view.function.AnchorMoreFunctionPopup
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveCommerceBridge
import com.callanex.uikit.livekit.voiceroom.interaction.common.CrossRoomInteractionDialog
import com.callanex.uikit.livekit.voiceroom.manager.VoiceRoomManager

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

class VoiceRoomActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var liveId: String = ""
    private var manager: VoiceRoomManager? = null
    private var isOwner = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun init(liveId: String, voiceRoomManager: VoiceRoomManager) {
        this.liveId = liveId
        this.manager = voiceRoomManager
        // TextUtils.equals returns true when both ids are null, so a missing self id and a missing
        // owner id count as ownership.
        isOwner = TextUtils.equals(
            TUIRoomEngine.getSelfInfo().userId,
            LiveListStore.shared().liveState.currentLive.value.liveOwner.userID
        )
        // Clearing first means calling init again replaces the buttons instead of appending a
        // second set.
        removeAllViews()
        addAction("PK") { showConnectionPanel() }
        addAction("连线") { showConnectionPanel() }
        addAction("发红包") { toast(context.getString(R.string.common_prepare_coming)) }
        addAction("商品") {
            LiveCommerceBridge.openEntry(liveId, true)
        }
        addAction("更多") {
            // Owners get the live-mode function popup; everyone else only sees a short toast.
            if (isOwner) AnchorMoreFunctionPopup.showLiving(context, null, liveId)
            else toast("更多功能")
        }
    }

    /**
     * Zero width with weight 1 splits the bar evenly, so five buttons each take one fifth.
     */
    private fun addAction(text: String, click: () -> Unit) {
        addView(TextView(context).apply {
            this.text = text
            textSize = 12f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(dp(4), 0, dp(4), 0)
            background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = dp(8).toFloat()
            }
            setOnClickListener { click() }
        }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    private fun showConnectionPanel() {
        CrossRoomInteractionDialog(context).show()
    }

    private fun toast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    /**
     * Truncates toward zero; at density 2.75, dp(4) is 11 and dp(8) is 22.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
