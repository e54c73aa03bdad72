/*
 * Suspending extension that only forwards to the view's onPipModeObserver and suspends while it
 * runs.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.widgets

internal suspend fun CoGuestForegroundWidgetsView.observePipMode() {
    onPipModeObserver()
}
