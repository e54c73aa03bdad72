/*
 * Tells a LiveSeatListener that an admin closed the local camera. The event is logged through the
 * seat store's logger before the listener is called.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.LiveSeatListener

import app.barrage.BarrageLog
import app.live.room.SeatStoreImpl

class LocalCameraClosedByAdminNotifier(val seatController: SeatStoreImpl) : (LiveSeatListener) -> Unit {
    override fun invoke(listener: LiveSeatListener) {
        BarrageLog.logMessage(0, seatController.logger, "Listener: onLocalCameraClosedByAdmin", "message", "Listener: onLocalCameraClosedByAdmin")
        listener.onLocalCameraClosedByAdmin()
    }
}
