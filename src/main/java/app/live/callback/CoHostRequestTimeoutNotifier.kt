/*
 * Forwards a timed-out co-host request to a CoHostListener. It converts both users through
 * SeatConverter and passes the requester first and the target user second.
 */
package app.live.callback

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager

import io.trtc.tuikit.atomicxcore.api.live.CoHostListener

import app.live.room.SeatConverter

class CoHostRequestTimeoutNotifier(val user: TUILiveConnectionManager.ConnectionUser, val targetUser: TUILiveConnectionManager.ConnectionUser) : (CoHostListener) -> Unit {
    override fun invoke(listener: CoHostListener) {
        listener.onCoHostRequestTimeout(SeatConverter.toSeatUserInfo(user), SeatConverter.toSeatUserInfo(targetUser))
    }
}
