/*
 * Handles a camera invite's send result: when sending fails it calls the dialog's
 * restoreCameraInviteAction, and it logs every outcome together with the requestId.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

internal class InviteSentCallback(
    private val dialog: AnchorManagerDialog,
    private val requestId: String
) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        if (!sent) {
            dialog.restoreCameraInviteAction()
        }
        AnchorManagerDialog.LOGGER.info("live-room camera invite sent=$sent, requestId=$requestId")
    }
}
