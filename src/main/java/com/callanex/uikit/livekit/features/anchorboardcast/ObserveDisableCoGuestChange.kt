/*
 * Suspending AnchorView extension that makes one call to ondDisableCoGuestChange and returns.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeDisableCoGuestChange() {
    ondDisableCoGuestChange()
}
