package io.trtc.tuikit.atomicxcore.api.live

/**
 * Device changes an admin made to the local user's seat.
 */
abstract class LiveSeatListener {
    open fun onLocalCameraOpenedByAdmin(policy: DeviceControlPolicy) {}

    open fun onLocalCameraClosedByAdmin() {}

    open fun onLocalMicrophoneOpenedByAdmin(policy: DeviceControlPolicy) {}

    open fun onLocalMicrophoneClosedByAdmin() {}
}
