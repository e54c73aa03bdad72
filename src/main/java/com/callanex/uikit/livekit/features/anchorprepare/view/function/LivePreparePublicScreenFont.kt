package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** Text size of the public screen (comment area). The declaration order is the slider order. */
enum class LivePreparePublicScreenFont {
    LARGE,
    MEDIUM,
    SMALL,
}
