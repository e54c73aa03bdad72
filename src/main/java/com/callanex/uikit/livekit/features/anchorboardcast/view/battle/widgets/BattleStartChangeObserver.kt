/*
 * Lets a coroutine trigger the given BattleInfoView's onBattleStartChange handler through run.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets

internal class BattleStartChangeObserver(private val view: BattleInfoView) {
    suspend fun run() {
        view.onBattleStartChange()
    }
}
