/*
 * Suspends while collecting liveSeatState.canvas, handing each canvas to LiveCanvasCollector.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

internal suspend fun AudienceView.observeLiveCanvas() {
    liveSeatState.canvas.collect(LiveCanvasCollector(this))
}
