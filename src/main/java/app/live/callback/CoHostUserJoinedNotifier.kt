/*
 * Tells a CoHostListener that a co-host user joined, first converting the engine's ConnectionUser
 * into a SeatUserInfo through SeatConverter.
 */
package app.live.callback

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager

import io.trtc.tuikit.atomicxcore.api.live.CoHostListener

import app.live.room.SeatConverter

class CoHostUserJoinedNotifier(val user: TUILiveConnectionManager.ConnectionUser) : (CoHostListener) -> Unit {
    override fun invoke(listener: CoHostListener) {
        listener.onCoHostUserJoined(SeatConverter.toSeatUserInfo(user))
    }
}
