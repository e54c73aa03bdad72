package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** The red packet attached to a live notice: kind, who may claim it, count and amount each. */
data class LivePrepareRedPacketDraft(
    val kind: Kind = Kind.CASH,
    val condition: Condition = Condition.FRIENDS_FANS,
    val count: Int = 10,
    /** Amount of one packet, in yuan for cash and in coins for coin packets. */
    val amountYuan: String = "",
) {
    enum class Kind { CASH, COIN }

    enum class Condition {
        /** Friends and fans of the anchor. */
        FRIENDS_FANS,

        /** Viewers who reserved the live. */
        RESERVED,
    }
}
