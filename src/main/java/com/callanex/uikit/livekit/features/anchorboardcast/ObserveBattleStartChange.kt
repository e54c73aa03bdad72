/*
 * Suspending AnchorView extension whose sole step is calling onBattleStartChange on the receiver.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeBattleStartChange() {
    onBattleStartChange()
}
