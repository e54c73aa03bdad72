package io.trtc.tuikit.atomicxcore.api.room

/**
 * One room, running or scheduled. createdAt and the schedule times are in seconds since the
 * epoch; the schedule fields keep their defaults for a room that was not scheduled.
 */
data class RoomInfo(
    val roomID: String = "",
    val roomName: String = "",
    val roomOwner: RoomUser = RoomUser(),
    val memberCount: Int = 0,
    val createdAt: Long = 0,
    val roomStatus: RoomStatus = RoomStatus.RUNNING,
    val password: String = "",
    val isAllMicrophoneDisabled: Boolean = false,
    val isAllCameraDisabled: Boolean = false,
    val isAllScreenShareDisabled: Boolean = false,
    val isAllMessageDisabled: Boolean = false,
    val scheduleStartTime: Long = 0,
    val scheduleEndTime: Long = 0,
    val reminderSecondsBeforeStart: Int = 0,
    val scheduleAttendees: List<RoomUser> = emptyList(),
)
