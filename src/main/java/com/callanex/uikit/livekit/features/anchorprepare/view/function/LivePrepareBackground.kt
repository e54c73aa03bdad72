package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** A live background image offered by the server. */
data class LivePrepareBackground(
    val backgroundId: Long,
    val imageUrl: String,
    val sortOrder: Int,
)
