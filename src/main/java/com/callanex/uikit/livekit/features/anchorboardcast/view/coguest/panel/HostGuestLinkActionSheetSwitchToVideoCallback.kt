/*
 * Callback taking a camera-permission flag that, when invoked, calls the supplied sendInvite
 * function.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

internal class HostGuestLinkActionSheetSwitchToVideoCallback(
    private val sendInvite: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(hasCameraPermission: Boolean) {
        sendInvite()
    }
}
