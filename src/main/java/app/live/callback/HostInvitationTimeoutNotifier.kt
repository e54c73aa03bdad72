/*
 * Reports a host invitation that got no answer by calling onHostInvitationNoResponse with a
 * LiveUserInfo built from userId and the fixed reason TIMEOUT.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.HostListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.NoResponseReason

class HostInvitationTimeoutNotifier(val userId: String) : (HostListener) -> Unit {
    override fun invoke(listener: HostListener) {
        listener.onHostInvitationNoResponse(LiveUserInfo(userId), NoResponseReason.TIMEOUT)
    }
}
