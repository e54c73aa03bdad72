/*
 * Lets a coroutine trigger the given BattleInfoView's onPipModeObserver handler through run.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets

internal class PipModeObserver(private val view: BattleInfoView) {
    suspend fun run() {
        view.onPipModeObserver()
    }
}
