package io.trtc.tuikit.atomicxcore.api.live

/**
 * Co-guest events for the host. Callbacks have empty bodies, so subclasses override only the
 * events they handle.
 */
abstract class HostListener {
    open fun onGuestApplicationReceived(guestUser: LiveUserInfo) {}

    open fun onGuestApplicationCancelled(guestUser: LiveUserInfo) {}

    open fun onGuestApplicationProcessedByOtherHost(guestUser: LiveUserInfo, hostUser: LiveUserInfo) {}

    open fun onHostInvitationResponded(isAccept: Boolean, guestUser: LiveUserInfo) {}

    open fun onHostInvitationNoResponse(guestUser: LiveUserInfo, reason: NoResponseReason) {}
}
