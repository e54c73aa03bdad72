/*
 * Suspending AnchorView extension that makes one call to onCoGuestUserListChange and returns.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeCoGuestUserListChange() {
    onCoGuestUserListChange()
}
