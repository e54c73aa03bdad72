/*
 * Mirrors the current battle from a flow into the battleState.battleId LiveData.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BattleIdCollector(
        private val store: LiveCoreStateSync
) : FlowCollector<BattleInfo?> {

    /**
     * A null BattleInfo writes null, so observers then see no battle id.
     */
    override suspend fun emit(value: BattleInfo?) {
        (store.coreState.battleState.battleId as MutableLiveData<String>).value = value?.battleID
    }
}
