/*
 * Hands battle info to the view only when it is non-null and has a non-empty battle ID, so null
 * values and blank-ID values are ignored.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import kotlinx.coroutines.flow.FlowCollector

class CurrentBattleInfoCollector(private val view: BattleInfoView) : FlowCollector<BattleInfo?> {
    override suspend fun emit(value: BattleInfo?) {
        if (value != null && !value.battleID.isNullOrEmpty()) {
            view.onBattleStart(value)
        }
    }
}
