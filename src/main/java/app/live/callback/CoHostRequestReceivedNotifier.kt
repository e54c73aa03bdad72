/*
 * Holds one incoming co-host request as a function value. It is built from the engine event, and
 * each call hands the stored data to the given CoHostListener's onCoHostRequestReceived.
 */
package app.live.callback

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager

import io.trtc.tuikit.atomicxcore.api.live.CoHostListener

import app.live.room.SeatConverter

/**
 * Converts the requesting user; extensionInfo is passed through unchanged.
 */
class CoHostRequestReceivedNotifier(val user: TUILiveConnectionManager.ConnectionUser, val extensionInfo: String) : (CoHostListener) -> Unit {
    override fun invoke(listener: CoHostListener) {
        listener.onCoHostRequestReceived(SeatConverter.toSeatUserInfo(user), extensionInfo)
    }
}
