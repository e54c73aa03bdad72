/*
 * Shows a short toast reporting whether a mic invite was sent, using the sheet's context for the
 * text.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.callanex.uikit.livekit.R

internal class HostGuestLinkActionSheetToggleSoundResultCallback(
    private val sheet: HostGuestLinkActionSheet
) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        ToastUtil.toastShortMessage(
            sheet.context.getString(
                if (sent) R.string.live_guest_action_mic_invite_sent else R.string.live_guest_action_open_mic_failed
            )
        )
    }
}
