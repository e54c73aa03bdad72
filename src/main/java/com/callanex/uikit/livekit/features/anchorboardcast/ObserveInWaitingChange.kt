/*
 * Suspending AnchorView extension that only delegates to onInWaitingChange, adding nothing.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeInWaitingChange() {
    onInWaitingChange()
}
