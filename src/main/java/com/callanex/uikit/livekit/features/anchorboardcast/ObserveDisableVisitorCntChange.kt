/*
 * Suspending AnchorView extension that makes one call to onDisableVisitorCntChange and returns.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeDisableVisitorCntChange() {
    onDisableVisitorCntChange()
}
