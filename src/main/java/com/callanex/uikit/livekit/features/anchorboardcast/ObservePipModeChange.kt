/*
 * Suspending AnchorView extension that forwards to onPipModeObserver despite the different name.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observePipModeChange() {
    onPipModeObserver()
}
