package app.live.room

import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo

object SeatLookup {
    /**
     * Find seat info by user id.
     */
    @JvmStatic
    fun findSeatByUserId(seatStore: LiveSeatStore, userId: String?): SeatInfo? {
        // A null or empty ID returns null without scanning the seats. Otherwise the first matching
        // seat wins.
        if (userId.isNullOrEmpty()) return null
        return seatStore.liveSeatState.seatList.value.firstOrNull { it.userInfo.userID == userId }
    }

    /**
     * Whether the layout has at most one seat or a seat whose size matches the canvas.
     */
    @JvmStatic
    fun hasSeatMatchingCanvas(template: SeatLayout): Boolean {
        // A layout with zero or one seat always counts as matching.
        if (template.seatList.size <= 1) {
            return true
        }
        return template.seatList.any {
            it.region.w == template.canvas.w && it.region.h == template.canvas.h
        }
    }
}
