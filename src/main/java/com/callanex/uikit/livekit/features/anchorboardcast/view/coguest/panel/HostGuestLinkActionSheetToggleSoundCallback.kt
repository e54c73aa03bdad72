/*
 * Completion handler for a sound toggle that goes on to send the invite only after the toggle
 * succeeds.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.tencent.qcloud.tuicore.util.ToastUtil
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class HostGuestLinkActionSheetToggleSoundCallback(
    private val sendInvite: () -> Unit,
    private val sheet: HostGuestLinkActionSheet
) : CompletionHandler {
    override fun onFailure(code: Int, desc: String) {
        // Shows the reported description, or the local open-mic failure string when that
        // description is blank or whitespace only.
        ToastUtil.toastShortMessage(desc.ifBlank {
            sheet.context.getString(R.string.live_guest_action_open_mic_failed)
        })
    }

    override fun onSuccess() {
        sendInvite()
    }
}
