package com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit

/** Who can see the live: everyone, everyone except a list, only a list, or friends. */
enum class LiveVisibilityOption {
    EVERYONE,
    EXCLUDE,
    PARTIAL,
    FRIENDS,
}
