package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** How long the anonymous-viewer setting stays on. */
enum class LivePrepareAnonymousDuration {
    /** Only this live. */
    SESSION,
    DAYS_7,
    DAYS_30,
}
