/*
 * Off or on state of a device, as SeatUserInfo reports it.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class DeviceStatus {
    OFF,
    ON
}
