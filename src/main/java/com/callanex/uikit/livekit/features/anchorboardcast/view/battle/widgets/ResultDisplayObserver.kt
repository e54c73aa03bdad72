/*
 * Lets a coroutine trigger the given BattleInfoView's onResultDisplay handler through run.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets

internal class ResultDisplayObserver(private val view: BattleInfoView) {
    suspend fun run() {
        view.onResultDisplay()
    }
}
