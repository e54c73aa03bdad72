package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** What the account area at the top of the live screen shows beside the anchor. */
enum class LivePrepareAccountAreaStyle {
    /** Online viewer count. */
    ONLINE,

    /** Verified badge. */
    VERIFIED,

    /** The anchor's title. */
    TITLE,
}
