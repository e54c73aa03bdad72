package io.trtc.tuikit.atomicxcore.api.live

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

/**
 * The user on a seat. liveID is the room the user belongs to, which differs from the current room
 * for a connected co-host. The allow flags are false while an admin has locked that device.
 */
data class SeatUserInfo(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
    var role: Role = Role.GENERAL_USER,
    var liveID: String = "",
    var microphoneStatus: DeviceStatus = DeviceStatus.OFF,
    var allowOpenMicrophone: Boolean = true,
    var cameraStatus: DeviceStatus = DeviceStatus.OFF,
    var allowOpenCamera: Boolean = true,
)
