/*
 * Resets the seat store's state by setting seatFullInfo to null.
 */
package app.live.callback

import app.live.room.SeatStoreImpl

class ClearStateAction(val seatController: SeatStoreImpl) : () -> Unit {
    override fun invoke() {
        seatController.seatFullInfo = null
    }
}
