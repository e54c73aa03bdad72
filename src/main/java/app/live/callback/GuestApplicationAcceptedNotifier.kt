package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * Reports an accepted seat application with a LiveUserInfo built from the user ID alone.
 */
class GuestApplicationAcceptedNotifier(val userId: String) : (GuestListener) -> Unit {
    override fun invoke(listener: GuestListener) {
        listener.onGuestApplicationResponded(true, LiveUserInfo(userId))
    }
}
