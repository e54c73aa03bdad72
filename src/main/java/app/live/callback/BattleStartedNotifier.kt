/*
 * Tells a battle listener that a battle started, passing the owner's seat and the seat list it was
 * built with.
 */
package app.live.callback

import app.live.room.BattleStoreImpl
import io.trtc.tuikit.atomicxcore.api.live.BattleListener
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

internal class BattleStartedNotifier(
    private val battleState: BattleStoreImpl,
    private val ownerSeat: SeatUserInfo,
    private val seatList: List<SeatUserInfo>,
) : (BattleListener) -> Unit {
    override fun invoke(listener: BattleListener) {
        // The battle info is read from the store's flow at call time rather than captured at
        // construction, so each listener gets the store's value at that moment.
        listener.onBattleStarted(battleState.battleInfoFlow.value, ownerSeat, seatList)
    }
}
