/*
 * Lets a coroutine trigger the given BattleInfoView's onConnectedListChange handler through run.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets

internal class ConnectedListChangeObserver(private val view: BattleInfoView) {
    suspend fun run() {
        view.onConnectedListChange()
    }
}
