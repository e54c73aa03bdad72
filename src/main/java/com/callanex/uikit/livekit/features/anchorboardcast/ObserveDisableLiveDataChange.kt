/*
 * Suspending AnchorView extension that simply calls onDisableLiveDataChange on the receiver view.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeDisableLiveDataChange() {
    onDisableLiveDataChange()
}
