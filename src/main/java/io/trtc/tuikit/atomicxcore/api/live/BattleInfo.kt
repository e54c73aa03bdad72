package io.trtc.tuikit.atomicxcore.api.live

/**
 * startTime and endTime are in seconds since the epoch.
 */
data class BattleInfo(
    var battleID: String = "",
    var config: BattleConfig = BattleConfig(),
    var startTime: Long = 0,
    var endTime: Long = 0,
)
