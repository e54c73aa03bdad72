/*
 * Lets a coroutine trigger the given BattleInfoView's onBattleScoreChanged handler through run.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets

internal class BattleScoreChangeObserver(private val view: BattleInfoView) {
    suspend fun run() {
        view.onBattleScoreChanged()
    }
}
