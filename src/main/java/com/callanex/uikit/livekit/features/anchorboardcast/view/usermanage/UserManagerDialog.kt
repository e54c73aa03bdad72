package com.callanex.uikit.livekit.features.anchorboardcast.view.usermanage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ErrorLocalized
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.features.anchorboardcast.manager.AnchorManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/** The anchor's actions on one co-guest: close their microphone or camera, or take them off the seat. */
class UserManagerDialog(
    context: Context,
    private val anchorManager: AnchorManager,
) : PopupDialog(context) {

    private val root = LinearLayout(context)

    fun init(user: LiveUserInfo) {
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = (v * density + 0.5f).toInt()
        root.removeAllViews()
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(16), dp(16), dp(16), dp(24))
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            val r = dp(16).toFloat()
            cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
        root.addView(TextView(context).apply {
            text = user.userName.ifBlank { user.userID }
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        })
        val seatStore = LiveSeatStore.create(anchorManager.roomState.value.liveID)
        addAction(R.string.livekit_guest_close_mic) { seatStore.closeRemoteMicrophone(user.userID, report("closeRemoteMicrophone")) }
        addAction(R.string.livekit_guest_close_camera) { seatStore.closeRemoteCamera(user.userID, report("closeRemoteCamera")) }
        addAction(R.string.livekit_guest_kick_off_seat) { seatStore.kickUserOutOfSeat(user.userID, report("kickUserOutOfSeat")) }
        addAction(R.string.live_user_action_mute) { anchorManager.userManager.disableSendingMessageByAdmin(user.userID, true) }
        setView(root)
    }

    private fun addAction(titleRes: Int, action: () -> Unit) {
        root.addView(TextView(context).apply {
            setText(titleRes)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
            minHeight = (52 * context.resources.displayMetrics.density).toInt()
            setOnClickListener {
                dismiss()
                action()
            }
        })
    }

    private fun report(action: String) = object : CompletionHandler {
        override fun onSuccess() {}

        override fun onFailure(code: Int, desc: String) {
            ErrorLocalized.onError(code)
        }
    }
}
