/*
 * Suspends while collecting the display-result flag from the audience view state and forwards each
 * value to the view.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

class DisplayResultObserver(private val view: BattleInfoView) {
    suspend fun observe() {
        val viewState = view.audienceManager.viewState
        viewState.isOnDisplayResult.collect(DisplayResultCollector(view))
    }
}
