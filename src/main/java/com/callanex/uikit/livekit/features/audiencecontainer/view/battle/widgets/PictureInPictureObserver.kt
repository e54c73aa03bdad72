/*
 * Collects the picture-in-picture flag from the view's media state and suspends until the flow
 * ends or the coroutine is cancelled.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

class PictureInPictureObserver(private val view: BattleInfoView) {
    suspend fun observe() {
        val mediaState = view.mediaState
        mediaState.isPictureInPictureMode.collect(PictureInPictureCollector(view))
    }
}
