package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/**
 * seatUserMap holds the seated users by user ID.
 */
data class LiveSeatState(
    val seatList: StateFlow<List<SeatInfo>>,
    val canvas: StateFlow<LiveCanvas>,
    val seatUserMap: StateFlow<Map<String, SeatUserInfo>>,
)
