package io.trtc.tuikit.atomicxcore.api.device

/**
 * Which engine drives the local camera and microphone: the room engine (NONE) or the call engine.
 */
enum class DeviceFocusOwner {
    NONE,
    CALL
}
