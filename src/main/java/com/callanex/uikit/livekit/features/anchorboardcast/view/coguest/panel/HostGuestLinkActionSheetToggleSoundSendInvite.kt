/*
 * Sends a remote mic-control invite to one user in a room, tagged with a request id.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.callanex.uikit.livekit.common.RemoteMicControlMessage

internal class HostGuestLinkActionSheetToggleSoundSendInvite(
    private val roomId: String,
    private val userId: String,
    private val requestId: String,
    private val sheet: HostGuestLinkActionSheet
) : () -> Unit {
    override fun invoke() {
        // The outcome goes to a result callback that shows a toast on the same sheet.
        RemoteMicControlMessage.sendInvite(
            roomId,
            userId,
            requestId,
            HostGuestLinkActionSheetToggleSoundResultCallback(sheet)
        )
    }
}
