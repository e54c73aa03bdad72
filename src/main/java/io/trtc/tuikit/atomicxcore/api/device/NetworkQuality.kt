/*
 * Grade held in NetworkInfo, from EXCELLENT down to DOWN, or UNKNOWN when not rated.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class NetworkQuality {
    UNKNOWN,
    EXCELLENT,
    GOOD,
    POOR,
    BAD,
    VERY_BAD,
    DOWN
}
