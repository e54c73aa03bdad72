package app.live.callback

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager

import io.trtc.tuikit.atomicxcore.api.live.CoHostListener
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

import app.live.room.SeatConverter

/**
 * Only the requesting user is converted; invitee is passed through as given.
 */
class CoHostRequestCancelledNotifier(val user: TUILiveConnectionManager.ConnectionUser, val invitee: SeatUserInfo) : (CoHostListener) -> Unit {
    override fun invoke(listener: CoHostListener) {
        listener.onCoHostRequestCancelled(SeatConverter.toSeatUserInfo(user), invitee)
    }
}
