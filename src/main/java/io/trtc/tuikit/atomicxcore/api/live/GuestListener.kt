package io.trtc.tuikit.atomicxcore.api.live

/**
 * Events for an audience member taking part in co-guest. Callbacks have empty bodies, so
 * subclasses override only the events they handle.
 */
abstract class GuestListener {
    open fun onHostInvitationReceived(hostUser: LiveUserInfo) {}

    open fun onHostInvitationCancelled(hostUser: LiveUserInfo) {}

    open fun onGuestApplicationResponded(isAccept: Boolean, hostUser: LiveUserInfo) {}

    open fun onGuestApplicationNoResponse(reason: NoResponseReason) {}

    open fun onKickedOffSeat(seatIndex: Int, hostUser: LiveUserInfo) {}
}
