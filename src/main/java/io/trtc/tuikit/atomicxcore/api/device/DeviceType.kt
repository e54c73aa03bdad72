/*
 * Local capture sources: microphone, camera and screen sharing.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class DeviceType {
    MICROPHONE,
    CAMERA,
    SCREEN_SHARE
}
