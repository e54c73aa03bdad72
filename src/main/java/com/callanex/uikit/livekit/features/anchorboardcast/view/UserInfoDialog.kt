/*
 * Shows a popup with three moderation actions (mute, block and kick) for one live-room user,
 * placed above a given anchor view. A caller first stores the target through one of the init
 * overloads, then calls show. Each action reads the stored user ID, calls the matching method on
 * the anchor manager's user manager, shows a toast and closes the popup. If no non-empty ID has
 * been stored, the actions do nothing and the popup stays open.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.anchorboardcast.manager.AnchorManager
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlin.math.max
import kotlin.math.min

class UserInfoDialog(
    private val context: Context,
    private val anchorManager: AnchorManager,
) {
    private val contentView: View = LayoutInflater.from(context)
        .inflate(R.layout.livekit_user_info, null)
    private lateinit var muteContainer: View
    private lateinit var blockContainer: View
    private lateinit var kickContainer: View
    private val popupWindow: PopupWindow
    private var userInfo: LiveUserInfo? = null

    init {
        bindViewId(contentView)
        // The popup is focusable and outside-touchable with a transparent background, so a touch
        // outside it closes it.
        popupWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = dpToPx(4f).toFloat()
    }

    private fun bindViewId(contentView: View) {
        muteContainer = contentView.findViewById(R.id.layout_user_mute)
        blockContainer = contentView.findViewById(R.id.layout_user_block)
        kickContainer = contentView.findViewById(R.id.layout_user_kick)
        muteContainer.setOnClickListener { muteCurrentUser() }
        blockContainer.setOnClickListener { blockCurrentUser() }
        kickContainer.setOnClickListener { kickCurrentUser() }
    }

    private fun blockCurrentUser() {
        val targetUserId = getTargetUserId() ?: return
        anchorManager.userManager.blockRemoteUser(targetUserId)
        ToastUtil.toastShortMessage(context.getString(R.string.live_user_action_block_success))
        dismiss()
    }

    // Centers the popup above the anchor, kept within the screen edges and below the status bar.
    private fun calculatePopupPosition(anchorView: View): Pair<Int, Int> {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        measureContent()
        val popupWidth = contentView.measuredWidth
        val popupHeight = contentView.measuredHeight
        val screenWidth = context.resources.displayMetrics.widthPixels
        val margin = dpToPx(8f)
        // Example with an 8dp margin of 16px: anchor at x=500, width 100, popup width 200 gives
        // 550-100=450, which lies within 16 and 1080-200-16=864, so x=450. An anchor at x=0, width
        // 40 gives -80, which is clamped to 16.
        val x = min(
            max(
                location[0] + anchorView.width / 2 - popupWidth / 2,
                margin
            ), screenWidth - popupWidth - margin
        )
        // Example with a 16px margin: anchor top 300 and popup height 150 give 134. If the status
        // bar is 48px, the floor is 64, so y=134. An anchor top of 100 gives -66, which is raised
        // to 64, and the popup may then cover the anchor.
        val y = max(location[1] - popupHeight - margin, getStatusBarHeight() + margin)
        return Pair(x, y)
    }

    private fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 4dp at density 2.625 gives 10.5+0.5, which becomes 11.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun getStatusBarHeight(): Int {
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system dimension is not found, and then 24dp is used
        // instead.
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else dpToPx(
            24f
        )
    }

    private fun getTargetUserId(): String? {
        val userId = userInfo?.userID
        // Both a null ID and an empty ID count as missing.
        if (!TextUtils.isEmpty(userId)) {
            return userId
        }
        return null
    }

    private fun kickCurrentUser() {
        val targetUserId = getTargetUserId() ?: return
        anchorManager.userManager.kickRemoteUserOutOfRoom(targetUserId)
        ToastUtil.toastShortMessage(context.getString(R.string.live_user_action_kick_success))
        dismiss()
    }

    private fun measureContent() {
        // The content is measured only while either dimension is still zero, so later shows reuse
        // the first measured size.
        if (contentView.measuredWidth == 0 || contentView.measuredHeight == 0) {
            contentView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
        }
    }

    private fun muteCurrentUser() {
        val targetUserId = getTargetUserId() ?: return
        // Passing true turns message sending off for the target user.
        anchorManager.userManager.disableSendingMessageByAdmin(targetUserId, true)
        ToastUtil.toastShortMessage(context.getString(R.string.live_user_action_mute_success))
        dismiss()
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun init(userInfo: LiveUserInfo) {
        this.userInfo = userInfo
    }

    /**
     * A null argument is ignored. Otherwise the fields are copied into the stored object, which is
     * created if absent. An object passed earlier to the other overload is therefore changed in
     * place.
     */
    fun init(info: TUIRoomDefine.UserInfo?) {
        if (info == null) {
            return
        }
        if (userInfo == null) {
            userInfo = LiveUserInfo()
        }
        userInfo?.userID = info.userId
        userInfo?.userName = info.userName
        userInfo?.avatarURL = info.avatarUrl
    }

    fun show(anchorView: View) {
        if (popupWindow.isShowing) {
            // Closing a popup that is already open lets it be shown again at a newly computed
            // position.
            popupWindow.dismiss()
        }
        val position = calculatePopupPosition(anchorView)
        val x = position.first
        val y = position.second
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
    }
}
