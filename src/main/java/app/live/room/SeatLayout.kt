/*
 * Pairs a live canvas with the seats placed on it.
 */
package app.live.room

import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo

data class SeatLayout(
    val canvas: LiveCanvas,
    val seatList: List<SeatInfo>
)
