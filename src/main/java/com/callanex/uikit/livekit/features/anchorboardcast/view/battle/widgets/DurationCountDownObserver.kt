/*
 * Lets a coroutine trigger the given BattleInfoView's onDurationCountDown handler through run.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets

internal class DurationCountDownObserver(private val view: BattleInfoView) {
    suspend fun run() {
        view.onDurationCountDown()
    }
}
