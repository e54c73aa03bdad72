/*
 * Turns each camera status emission into a one-seat layout for the local user on a 720x1280
 * canvas. It applies that layout only when the camera is ON, the view is a push view, no live is
 * current, and the layout differs from the one last applied.
 */
package app.live

import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.RegionInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.view.CoreViewType
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView

import app.live.room.SeatLayout

import kotlinx.coroutines.flow.FlowCollector

class CameraStatusSeatLayoutCollector(
    private val view: LiveCoreView,
    private val store: LiveListStore
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each emission must be a DeviceStatus; the cast throws for anything else, null included.
        val cameraStatus = value as DeviceStatus
        val userInfo = TUIRoomEngineImpl.getSelfInfo()
        val canvas = LiveCanvas(720, 1280, 0)
        val seatList = mutableListOf<SeatInfo>()
        // Seat 0 keeps microphone and camera OFF whatever status arrived, and its liveID prefixes
        // the user id, so user u1 gives live_u1.
        seatList.add(
            SeatInfo(
                0,
                false,
                SeatUserInfo(
                    userID = userInfo.userId,
                    userName = userInfo.userName,
                    avatarURL = userInfo.avatarUrl,
                    liveID = "live_" + userInfo.userId,
                    microphoneStatus = DeviceStatus.OFF,
                    cameraStatus = DeviceStatus.OFF
                ),
                RegionInfo(0, 0, 720, 1280, 0)
            )
        )
        // This is compared below with the view's lastSeatLayout using SeatLayout's equals, so a
        // rebuilt layout equal to the applied one causes no update and no log line.
        val layout = SeatLayout(canvas = canvas, seatList = seatList)
        // a pushing view with no live yet shows only the local user's seat
        if (cameraStatus == DeviceStatus.ON
            && view.viewType == CoreViewType.PUSH_VIEW
            && store.liveState.currentLive.value.liveID.isEmpty()
            && layout != view.lastSeatLayout) {
            view.logger.log(0, "oid:${view.oid}, onCameraStatusChanged updateSeatLayout $layout")
            view.updateSeatLayout(layout)
        }
    }
}
