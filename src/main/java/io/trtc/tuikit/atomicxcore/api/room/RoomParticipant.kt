package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

/**
 * A user in the current room with role and device states. userCustomInfo holds the user's custom
 * room data.
 */
data class RoomParticipant(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
    var nameCard: String = "",
    var role: ParticipantRole = ParticipantRole.GENERAL_USER,
    var microphoneStatus: DeviceStatus = DeviceStatus.OFF,
    var cameraStatus: DeviceStatus = DeviceStatus.OFF,
    var screenShareStatus: DeviceStatus = DeviceStatus.OFF,
    var isMessageDisabled: Boolean = false,
    var userCustomInfo: Map<String, String> = emptyMap(),
)
