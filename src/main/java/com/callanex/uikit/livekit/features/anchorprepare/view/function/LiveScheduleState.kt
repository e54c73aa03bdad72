package com.callanex.uikit.livekit.features.anchorprepare.view.function

/**
 * A live notice ("预告"): when the live starts, the weekdays it repeats on (bit 0 Monday .. bit 6
 * Sunday; 0 for a one-time notice) and until when, and how many viewers reserved it. A numeric id
 * is the server's; others are local-only notices.
 */
data class LiveScheduleState(
    val id: String = "",
    val content: String = "",
    val startTimeMillis: Long = 0L,
    val weekdayMask: Int = 0,
    val expireTimeMillis: Long = 0L,
    val reserveCount: Int = 0,
    val isPriority: Boolean = false,
) {
    val isRepeat: Boolean
        get() = weekdayMask != 0

    /** Repeat days as the server numbers them, 1 (Monday) .. 7 (Sunday). */
    fun repeatDays(): List<Int> = (0..6).filter { weekdayMask and (1 shl it) != 0 }.map { it + 1 }
}
