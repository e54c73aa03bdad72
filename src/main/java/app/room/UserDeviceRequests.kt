/*
 * Pairs a user ID with one request per device type.
 */
package app.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceType

data class UserDeviceRequests(
    val userId: String,
    val deviceRequests: Map<DeviceType, TUIRoomDefine.Request>
)
