/*
 * Reports to a live-list listener that the given live ended for the given reason.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason
import io.trtc.tuikit.atomicxcore.api.live.LiveListListener

internal class LiveEndedNotifier(
    private val liveId: String,
    private val reason: LiveEndedReason,
) : (LiveListListener) -> Unit {
    override fun invoke(listener: LiveListListener) {
        // No message is held by this notifier, so the message argument is always an empty string.
        listener.onLiveEnded(liveId, reason, "")
    }
}
