/*
 * Suspending wrapper that passes the given battle store to controller.collectCurrentBattleInfo and
 * returns when that call returns.
 */
package app.device2

import app.live.LiveCoreStateSync
import io.trtc.tuikit.atomicxcore.api.live.BattleStore

suspend fun BattleInfoJob(controller: LiveCoreStateSync, battleStore: BattleStore) {
    controller.collectCurrentBattleInfo(battleStore)
}
