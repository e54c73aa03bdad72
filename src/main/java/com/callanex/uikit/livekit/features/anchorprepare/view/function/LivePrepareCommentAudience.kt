package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** Who may comment: everyone, only mutual follows, or only the anchor's fans. */
enum class LivePrepareCommentAudience {
    EVERYONE,
    FOLLOWING,
    FANS,
}
