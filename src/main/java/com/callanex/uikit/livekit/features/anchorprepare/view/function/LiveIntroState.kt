package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** The live intro: shown to viewers only when enabled. */
data class LiveIntroState(
    val enabled: Boolean,
    val content: String,
)
