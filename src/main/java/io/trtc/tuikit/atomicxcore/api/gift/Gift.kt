package io.trtc.tuikit.atomicxcore.api.gift

/**
 * One gift; coins is its price, level its display tier.
 */
data class Gift(
    val giftID: String = "",
    val name: String = "",
    val desc: String = "",
    val iconURL: String = "",
    val resourceURL: String = "",
    val level: Int = 0,
    val coins: Int = 0,
    val extensionInfo: Map<String, String> = emptyMap(),
)
