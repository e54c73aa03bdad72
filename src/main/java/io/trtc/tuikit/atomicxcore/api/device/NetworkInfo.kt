package io.trtc.tuikit.atomicxcore.api.device

/**
 * Network quality of one user. upLoss and downLoss are packet loss in percent, delay is the round
 * trip in milliseconds.
 */
data class NetworkInfo(
    val userId: String = "",
    val quality: NetworkQuality = NetworkQuality.UNKNOWN,
    val upLoss: Int = 0,
    val downLoss: Int = 0,
    val delay: Int = 0,
)
