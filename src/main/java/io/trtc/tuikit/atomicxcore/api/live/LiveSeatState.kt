package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/**
 * speakingUsers maps user ID to the current voice volume (0 to 100).
 */
data class LiveSeatState(
    val seatList: StateFlow<List<SeatInfo>>,
    val canvas: StateFlow<LiveCanvas>,
    val speakingUsers: StateFlow<Map<String, Int>>,
)
