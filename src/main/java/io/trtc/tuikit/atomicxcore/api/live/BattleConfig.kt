package io.trtc.tuikit.atomicxcore.api.live

/**
 * duration is in seconds.
 */
data class BattleConfig(
    var duration: Int = 0,
    var needResponse: Boolean = true,
    var extensionInfo: String = "",
)
