package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** Height of the public screen (comment area). The declaration order is the slider order. */
enum class LivePreparePublicScreenHeight {
    HIGH,
    MEDIUM,
    LOW,
}
