/*
 * Reports an accepted host invitation as onHostInvitationResponded(true), with a LiveUserInfo
 * built from userId alone.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.HostListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

class HostInvitationAcceptedNotifier(val userId: String) : (HostListener) -> Unit {
    override fun invoke(listener: HostListener) {
        listener.onHostInvitationResponded(true, LiveUserInfo(userId))
    }
}
