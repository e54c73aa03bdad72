/*
 * Outcome of a device operation, with NO_ERROR marking success.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class DeviceError {
    NO_ERROR,
    NO_DEVICE_DETECTED,
    NO_SYSTEM_PERMISSION,
    UNKNOWN_ERROR
}
