/*
 * Shows a popup with three share entries in one row. Tapping an entry dismisses the popup and
 * sends a TUICore event under the live-kit key. The event carries the entry's sub key and a map
 * that describes the live, and the host app performs the actual share. The map is built at tap
 * time from LiveListStore's current live.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.tencent.qcloud.tuicore.TUICore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

/** Share targets of a live: a chat message, a moments post, or a WeChat passcode. */
object LivePrepareShareSheet {

    /** The host app does the sharing; the sheet only says where to and what. */
    fun showAnchorLiving(context: Context, roomId: String) {
        val dialog = PopupDialog(context)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(dp(context, 16), dp(context, 24), dp(context, 16), dp(context, 32))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                val r = dp(context, 16).toFloat()
                // The eight values are x/y radius pairs for the top-left, top-right, bottom-right
                // and bottom-left corners, so only the top corners are rounded.
                cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            }
        }
        // Each pair joins a title to the event sub key that the host app listens for. The list
        // order is the left-to-right order on screen.
        listOf(
            R.string.livekit_share_dm to "EVENT_SUB_KEY_SHARE_LIVE_DM",
            R.string.livekit_share_moments to "EVENT_SUB_KEY_SHARE_LIVE_MOMENTS",
            R.string.livekit_share_wechat_passcode to "EVENT_SUB_KEY_SHARE_LIVE_WECHAT_PASSCODE",
        ).forEach { (titleRes, subKey) ->
            root.addView(TextView(context).apply {
                setText(titleRes)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
                setOnClickListener {
                    // The popup is dismissed before the event is sent, so it is already gone when
                    // the host app reacts.
                    dialog.dismiss()
                    TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", subKey, shareParams(roomId))
                }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        dialog.setView(root)
        dialog.show()
    }

    private fun shareParams(roomId: String): Map<String, Any> {
        // If the store throws or there is no current live, the name, cover and title become empty
        // strings.
        val live = runCatching { LiveListStore.shared().liveState.currentLive.value }.getOrNull()
        val params = HashMap<String, Any>()
        // The id always comes from the argument, so it is present even when no current live could
        // be read.
        params["EVENT_PARAM_LIVE_ID"] = roomId
        params["EVENT_PARAM_LIVE_SHARE_HOST_NAME"] = live?.liveOwner?.userName.orEmpty()
        params["live_cover"] = live?.coverURL.orEmpty()
        params["live_title"] = live?.liveName.orEmpty()
        return params
    }
}
