package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** A live notice as the host app lists it from the server. */
data class LiveNoticeRemoteItem(
    val id: String,
    val reservationTime: String,
    val content: String,
    val repeatWeekdays: List<Int>,
    val expireTime: String,
    val redPacketId: Long,
    val isPriority: Boolean,
    val subscriberCount: Int,
) {
    fun toState(): LiveScheduleState = LiveScheduleState(
        id = id,
        content = content,
        startTimeMillis = LiveNoticeStore.parseTime(reservationTime),
        weekdayMask = repeatWeekdays.filter { it in 1..7 }.fold(0) { mask, day -> mask or (1 shl (day - 1)) },
        expireTimeMillis = LiveNoticeStore.parseTime(expireTime),
        reserveCount = subscriberCount,
        isPriority = isPriority,
    )
}
