/*
 * States of a RoomInfo, which defaults to RUNNING.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class RoomStatus {
    SCHEDULED,
    RUNNING
}
