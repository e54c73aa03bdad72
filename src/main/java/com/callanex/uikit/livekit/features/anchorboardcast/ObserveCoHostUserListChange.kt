/*
 * Suspending AnchorView extension that makes one call to onCoHostUserListChange and returns.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeCoHostUserListChange() {
    onCoHostUserListChange()
}
