/*
 * Suspending AnchorView extension that makes one call to onDisableCoHostChange and returns.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeDisableCoHostChange() {
    onDisableCoHostChange()
}
