/*
 * Reports a rejected host invitation as onHostInvitationResponded(false), with a LiveUserInfo
 * built from userId alone.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.HostListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

class HostInvitationRejectedNotifier(val userId: String) : (HostListener) -> Unit {
    override fun invoke(listener: HostListener) {
        listener.onHostInvitationResponded(false, LiveUserInfo(userId))
    }
}
