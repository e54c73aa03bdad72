/*
 * Relays every picture-in-picture mode flag from the flow to the view's picture-in-picture handler
 * without changing it.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

import kotlinx.coroutines.flow.FlowCollector

class PictureInPictureCollector(private val view: BattleInfoView) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        view.onPictureInPictureObserver(value)
    }
}
