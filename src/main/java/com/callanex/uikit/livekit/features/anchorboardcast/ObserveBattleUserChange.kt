/*
 * Suspending AnchorView extension that only forwards the call to onBattleUserChange.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeBattleUserChange() {
    onBattleUserChange()
}
