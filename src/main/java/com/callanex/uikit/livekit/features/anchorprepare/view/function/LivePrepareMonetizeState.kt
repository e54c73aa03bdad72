package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** Whether viewers may send gifts and red packets in the live being prepared. */
class LivePrepareMonetizeState(
    var giftEnabled: Boolean = true,
    var redPacketEnabled: Boolean = true,
)
