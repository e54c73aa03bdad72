/*
 * Holds a live id, a kick-out reason and a message, and forwards all three unchanged to a
 * live-list listener's kicked-out callback.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener

internal class KickedOutOfLiveNotifier(
    private val liveId: String,
    private val reason: LiveKickedOutReason,
    private val message: String,
) : (LiveListListener) -> Unit {
    override fun invoke(listener: LiveListListener) {
        listener.onKickedOutOfLive(liveId, reason, message)
    }
}
