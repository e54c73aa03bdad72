/*
 * Collects the audience manager's battle users flow, so the view refreshes its battle score on
 * every emission until the flow ends or is cancelled.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

class BattleUsersObserver(private val view: BattleInfoView) {
    suspend fun observe() {
        val battleState = view.audienceManager.battleState
        battleState.battleUsers.collect(BattleUsersCollector(view))
    }
}
