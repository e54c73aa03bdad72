/*
 * Callback set for connecting this live with another host's live. Hosts are reported as
 * SeatUserInfo, whose liveID names that host's own room.
 */
package io.trtc.tuikit.atomicxcore.api.live

/**
 * Callbacks have empty bodies, so subclasses override only the events they handle.
 */
abstract class CoHostListener {
    open fun onCoHostRequestReceived(inviter: SeatUserInfo, extensionInfo: String) {}

    /**
     * invitee is nullable here, unlike in the timeout callback.
     */
    open fun onCoHostRequestCancelled(inviter: SeatUserInfo, invitee: SeatUserInfo?) {}

    open fun onCoHostRequestAccepted(invitee: SeatUserInfo) {}

    open fun onCoHostRequestRejected(invitee: SeatUserInfo) {}

    open fun onCoHostRequestTimeout(inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onCoHostUserJoined(userInfo: SeatUserInfo) {}

    open fun onCoHostUserLeft(userInfo: SeatUserInfo) {}
}
