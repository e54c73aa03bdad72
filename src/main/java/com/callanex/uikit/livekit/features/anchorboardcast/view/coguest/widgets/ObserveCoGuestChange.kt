/*
 * Suspending extension that only forwards to the view's onCoGuestChange and suspends while it
 * runs.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.widgets

internal suspend fun CoGuestForegroundWidgetsView.observeCoGuestChange() {
    onCoGuestChange()
}
