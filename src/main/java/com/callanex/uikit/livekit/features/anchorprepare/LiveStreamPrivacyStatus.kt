package com.callanex.uikit.livekit.features.anchorprepare

/** Whether the live is listed publicly or only shown to the viewers the anchor chose. */
enum class LiveStreamPrivacyStatus {
    PUBLIC,
    PRIVACY,
}
