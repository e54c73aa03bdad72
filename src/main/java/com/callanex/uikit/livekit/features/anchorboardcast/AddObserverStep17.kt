package com.callanex.uikit.livekit.features.anchorboardcast

/**
 * Step 17 of the observer setup. It suspends, so it must run inside a coroutine.
 */
internal suspend fun AnchorView.addObserverStep17() {
    observeAnchorProfileDiag()
}
