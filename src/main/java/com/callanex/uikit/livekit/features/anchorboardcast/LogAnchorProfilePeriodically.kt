package com.callanex.uikit.livekit.features.anchorboardcast

/**
 * Runs observeAnchorProfileDiag. It suspends, so it must run inside a coroutine.
 */
internal suspend fun AnchorView.logAnchorProfilePeriodically() {
    observeAnchorProfileDiag()
}
