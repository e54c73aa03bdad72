package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** One entry of the living more-functions grid. */
data class LivingMoreItem(
    val iconRes: Int,
    val titleRes: Int,
    val onClick: () -> Unit,
)
