package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.api.device.DeviceType

/**
 * A request to open a device, sent by a participant to the admins or by an admin to a
 * participant. userId and the name fields describe the sender.
 */
data class DeviceRequestInfo(
    val timestamp: Long = 0,
    val userId: String = "",
    val userName: String = "",
    val nameCard: String = "",
    val avatarUrl: String = "",
    val content: String = "",
    val deviceType: DeviceType = DeviceType.MICROPHONE,
)
