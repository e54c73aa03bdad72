/*
 * Sends a remote-camera invite to one user in a room, tagged with a request id.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.callanex.uikit.livekit.common.RemoteCameraInviteMessage

internal class HostGuestLinkActionSheetSwitchToVideoSendInvite(
    private val roomId: String,
    private val userId: String,
    private val requestId: String,
    private val sheet: HostGuestLinkActionSheet
) : () -> Unit {
    override fun invoke() {
        // The outcome is reported through a result callback that shows a toast on the same sheet.
        RemoteCameraInviteMessage.sendInvite(
            roomId,
            userId,
            requestId,
            HostGuestLinkActionSheetSwitchToVideoResultCallback(sheet)
        )
    }
}
