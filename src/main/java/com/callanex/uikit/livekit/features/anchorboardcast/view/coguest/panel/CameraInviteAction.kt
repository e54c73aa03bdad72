/*
 * Wraps sendInvite as a Boolean callback; sendInvite runs whatever the argument.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

internal class CameraInviteAction(
    private val sendInvite: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        sendInvite()
    }
}
