/*
 * Passes each emitted list of seat users on as a battle-score refresh on the view, without handing
 * the list itself over.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.FlowCollector

class BattleUsersCollector(private val view: BattleInfoView) : FlowCollector<List<SeatUserInfo>> {
    override suspend fun emit(value: List<SeatUserInfo>) {
        view.onBattleScoreChanged()
    }
}
