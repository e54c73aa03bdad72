/*
 * Suspending AnchorView extension that makes one call to onDisableBattleChange and returns.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeDisableBattleChange() {
    onDisableBattleChange()
}
