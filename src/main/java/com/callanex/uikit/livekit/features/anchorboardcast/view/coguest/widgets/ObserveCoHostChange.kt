/*
 * Suspending extension that only forwards to the view's onCoHostChange and suspends while it runs.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.widgets

internal suspend fun CoGuestForegroundWidgetsView.observeCoHostChange() {
    onCoHostChange()
}
