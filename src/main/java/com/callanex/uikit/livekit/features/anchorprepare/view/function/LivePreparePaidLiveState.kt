package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** Paid live: whether viewers pay to watch, whether non-members get a trial, and the price. */
class LivePreparePaidLiveState(
    var enabled: Boolean = false,
    var trialEnabled: Boolean = false,
    /** Price in yuan as plain text, e.g. "12.5"; null when no price is set. */
    var amountYuan: String? = null,
)
