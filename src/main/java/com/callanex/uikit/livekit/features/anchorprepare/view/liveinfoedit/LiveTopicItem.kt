package com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit

/** A live topic suggestion and the category it belongs to. */
data class LiveTopicItem(
    val category: String,
    val topic: String,
)
