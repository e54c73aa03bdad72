/*
 * Wraps the anchor view's canvasRatio as a function that reads its current value on each call.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareLandscapeRatio

private fun AnchorView.canvasRatioReference(): () -> LivePrepareLandscapeRatio {
    return this::canvasRatio
}
