/*
 * Mutable description of one live room. The defaults give an empty room with seats enabled, the
 * owner kept on a seat, apply-to-take-seat mode and gifts enabled. ModifyFlag covers ten of the
 * fields; the owner, seat count, creation time and viewer totals are not among them.
 */
package io.trtc.tuikit.atomicxcore.api.live

/**
 * One live room. createTime is in milliseconds; metaData holds the room's custom key-value data.
 */
data class LiveInfo(
    var liveID: String = "",
    var liveName: String = "",
    var notice: String = "",
    var isMessageDisable: Boolean = false,
    var isPublicVisible: Boolean = true,
    var isSeatEnabled: Boolean = true,
    var keepOwnerOnSeat: Boolean = true,
    var maxSeatCount: Int = 0,
    var seatMode: TakeSeatMode = TakeSeatMode.APPLY,
    var seatLayoutTemplateID: Int = 0,
    var coverURL: String = "",
    var backgroundURL: String = "",
    var categoryList: List<Int> = emptyList(),
    var activityStatus: Int = 0,
    var liveOwner: LiveUserInfo = LiveUserInfo(),
    var createTime: Long = 0,
    var totalViewerCount: Int = 0,
    var isGiftEnabled: Boolean = true,
    var metaData: Map<String, String> = emptyMap(),
) {
    /**
     * Fields that updateLiveInfo writes.
     */
    enum class ModifyFlag {
        LIVE_NAME,
        NOTICE,
        IS_MESSAGE_DISABLE,
        IS_PUBLIC_VISIBLE,
        SEAT_MODE,
        COVER_URL,
        BACKGROUND_URL,
        CATEGORY_LIST,
        ACTIVITY_STATUS,
        /**
         * Each flag names one LiveInfo property, for example SEAT_LAYOUT_TEMPLATE_ID for
         * seatLayoutTemplateID.
         */
        SEAT_LAYOUT_TEMPLATE_ID
    }
}
