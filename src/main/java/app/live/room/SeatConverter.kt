/*
 * Maps between the app's seat and user types and the engine's connection and seat types, and reads
 * a canvas size and template ID from a JSON string. Each conversion copies fields one to one,
 * except where statuses are narrowed below.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import org.json.JSONObject

object SeatConverter {

    /**
     * All four engine fields must be non-null; a null one throws NullPointerException at its !!
     * assertion.
     */
    fun toSeatUserInfo(connectionUser: TUILiveConnectionManager.ConnectionUser): SeatUserInfo = SeatUserInfo(
        userID = connectionUser.userId!!,
        userName = connectionUser.userName!!,
        avatarURL = connectionUser.avatarUrl!!,
        liveID = connectionUser.roomId!!
    )

    /**
     * A null seatUserInfo yields a ConnectionUser with all four fields set to null.
     */
    fun toConnectionUser(seatUserInfo: SeatUserInfo?): TUILiveConnectionManager.ConnectionUser = TUILiveConnectionManager.ConnectionUser().apply {
        userId = seatUserInfo?.userID
        userName = seatUserInfo?.userName
        avatarUrl = seatUserInfo?.avatarURL
        roomId = seatUserInfo?.liveID
    }

    fun toSeatFullInfo(data: SeatInfo): TUIRoomDefine.SeatFullInfo = TUIRoomDefine.SeatFullInfo().apply {
        roomId = data.userInfo.liveID
        seatIndex = data.index
        isSeatLocked = data.isLocked
        userId = data.userInfo.userID
        userName = data.userInfo.userName
        userAvatar = data.userInfo.avatarURL
        // Only ON maps to OPENED, and every other app status becomes CLOSED_BY_SELF. The camera
        // follows the same rule, and the suspend status is always NONE.
        userMicrophoneStatus = if (data.userInfo.microphoneStatus == DeviceStatus.ON)
            TUIRoomDefine.DeviceStatus.OPENED
        else
            TUIRoomDefine.DeviceStatus.CLOSED_BY_SELF
        userCameraStatus = if (data.userInfo.cameraStatus == DeviceStatus.ON)
            TUIRoomDefine.DeviceStatus.OPENED
        else
            TUIRoomDefine.DeviceStatus.CLOSED_BY_SELF
        userSuspendStatus = TUIRoomDefine.SuspendStatus.NONE
        x = data.region.x
        y = data.region.y
        width = data.region.w
        height = data.region.h
        zorder = data.region.zorder
    }

    /**
     * If the string is not valid JSON, the JSONObject constructor throws before any field is set,
     * and the untouched LiveCanvas() is returned. Absent keys read as 0, so {"canvasWidth":720}
     * gives w 720, h 0 and templateID 0.
     */
    fun toLiveCanvas(jsonString: String): LiveCanvas {
        val liveCanvas = LiveCanvas()
        try {
            val jsonObject = JSONObject(jsonString)
            liveCanvas.h = jsonObject.optInt("canvasHeight", 0)
            liveCanvas.w = jsonObject.optInt("canvasWidth", 0)
            liveCanvas.templateID = jsonObject.optInt("templateId", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return liveCanvas
    }
}
