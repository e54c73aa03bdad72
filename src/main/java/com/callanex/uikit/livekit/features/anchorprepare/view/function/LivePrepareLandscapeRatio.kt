package com.callanex.uikit.livekit.features.anchorprepare.view.function

/**
 * Canvas ratio of the pushed video. ORIGINAL keeps the portrait camera picture; the others push a
 * landscape picture of width:height.
 */
enum class LivePrepareLandscapeRatio(val width: Int, val height: Int) {
    ORIGINAL(9, 16),
    RATIO_16_9(16, 9),
    RATIO_4_3(4, 3),
}
