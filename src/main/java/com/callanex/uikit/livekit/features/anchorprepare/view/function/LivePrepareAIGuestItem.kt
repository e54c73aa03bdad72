package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** An AI guest the anchor can invite; nameRes is its display name. */
data class LivePrepareAIGuestItem(
    val id: String,
    val nameRes: Int,
)
