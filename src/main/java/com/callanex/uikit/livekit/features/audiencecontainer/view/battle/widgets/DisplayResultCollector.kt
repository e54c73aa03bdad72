/*
 * Passes each result-display flag straight to the view, including null, because nothing here
 * filters it out.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

import kotlinx.coroutines.flow.FlowCollector

class DisplayResultCollector(private val view: BattleInfoView) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        view.onResultDisplay(value)
    }
}
