/*
 * Suspending AnchorView extension that only delegates to onBattleResultDisplay, adding no logic.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeBattleResultDisplay() {
    onBattleResultDisplay()
}
