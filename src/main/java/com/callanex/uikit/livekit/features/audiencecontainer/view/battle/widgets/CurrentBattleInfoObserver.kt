/*
 * Collects the current battle info from the view's battle store, so the view starts a battle
 * whenever a valid battle ID arrives.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

class CurrentBattleInfoObserver(private val view: BattleInfoView) {
    suspend fun observe() {
        val battleState = view.battleStore.battleState
        battleState.currentBattleInfo.collect(CurrentBattleInfoCollector(view))
    }
}
