/*
 * Suspending AnchorView extension exposing observeProductMetaChange under the name
 * observeProductMetaUpdates.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeProductMetaUpdates() {
    observeProductMetaChange()
}
