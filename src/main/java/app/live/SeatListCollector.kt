/*
 * Recomputes the seat layout from the seat store's current canvas and each new seat list, logging
 * it next to the view's last layout and applying it to the view.
 */
package app.live

import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import kotlinx.coroutines.flow.FlowCollector
import app.live.room.SeatLayout

class SeatListCollector(
    private val seatStore: LiveSeatStore,
    private val view: LiveCoreView
) : FlowCollector<List<SeatInfo>> {

    override suspend fun emit(value: List<SeatInfo>) {
        val canvas = seatStore.liveSeatState.canvas.value
        val currentSeatLayout = SeatLayout(canvas, value)
        view.logger.log(
            0,
            "oid:${view.oid}, onSeatListChanged-Core currentSeatLayout:$currentSeatLayout,lastSeatLayout:${view.lastSeatLayout}"
        )
        // An empty list is logged but never applied, so the view keeps its previous layout.
        if (value.isNotEmpty()) {
            view.updateSeatLayout(currentSeatLayout)
        }
    }
}
