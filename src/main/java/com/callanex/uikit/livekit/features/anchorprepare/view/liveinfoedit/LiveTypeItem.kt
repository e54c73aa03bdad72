package com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit

/** One row of the live type picker. */
data class LiveTypeItem(
    val name: String,
    val isSelected: Boolean,
)
