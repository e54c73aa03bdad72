package app.live.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas

/**
 * Groups a canvas with the seat entries laid out on it.
 */
data class SeatLayout(
    val canvas: LiveCanvas,
    val seatList: List<TUIRoomDefine.SeatFullInfo>
)
