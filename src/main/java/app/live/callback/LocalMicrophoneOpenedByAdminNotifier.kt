/*
 * Tells a LiveSeatListener that an admin opened the local microphone. The device policy is fixed
 * at UNLOCK_ONLY rather than taken from the event, and the log line written before the call
 * records that policy.
 */
package app.live.callback

import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatListener

import app.barrage.BarrageLog
import app.live.room.SeatStoreImpl

class LocalMicrophoneOpenedByAdminNotifier(val seatController: SeatStoreImpl) : (LiveSeatListener) -> Unit {
    override fun invoke(listener: LiveSeatListener) {
        BarrageLog.logMessage(0, seatController.logger, "Listener: onLocalMicrophoneOpenedByAdmin with policy=UNLOCK_ONLY", "message", "Listener: onLocalMicrophoneOpenedByAdmin with policy=UNLOCK_ONLY")
        listener.onLocalMicrophoneOpenedByAdmin(DeviceControlPolicy.UNLOCK_ONLY)
    }
}
