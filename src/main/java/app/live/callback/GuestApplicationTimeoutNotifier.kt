/*
 * Reports a guest application that got no answer, always with reason TIMEOUT; it holds no state,
 * so a single object serves.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.NoResponseReason

object GuestApplicationTimeoutNotifier : (GuestListener) -> Unit {
    override fun invoke(listener: GuestListener) {
        listener.onGuestApplicationNoResponse(NoResponseReason.TIMEOUT)
    }
}
