/*
 * Reports a rejected guest application as onGuestApplicationResponded(false), with a LiveUserInfo
 * built from userId alone.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

class GuestApplicationRejectedNotifier(val userId: String) : (GuestListener) -> Unit {
    override fun invoke(listener: GuestListener) {
        listener.onGuestApplicationResponded(false, LiveUserInfo(userId))
    }
}
