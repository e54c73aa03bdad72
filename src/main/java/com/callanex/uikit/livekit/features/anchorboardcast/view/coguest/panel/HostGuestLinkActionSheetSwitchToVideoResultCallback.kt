/*
 * Shows a short toast reporting whether a camera invite went out, with text loaded through the
 * sheet's context.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.callanex.uikit.livekit.R

internal class HostGuestLinkActionSheetSwitchToVideoResultCallback(
    private val sheet: HostGuestLinkActionSheet
) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        ToastUtil.toastShortMessage(
            sheet.context.getString(
                if (sent) R.string.live_guest_action_invite_sent else R.string.live_guest_action_invite_failed
            )
        )
    }
}
