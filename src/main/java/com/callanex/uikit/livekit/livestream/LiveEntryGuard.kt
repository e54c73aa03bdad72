package com.callanex.uikit.livekit.livestream

/**
 * 观众进入直播间前的准入检查，由宿主 App 通过 VideoLiveKit.setLiveEntryGuard 提供。
 */
interface LiveEntryGuard {
    /** Decides whether the current user may enter [roomId]; the result arrives once on [callback]. */
    fun check(roomId: String?, callback: Callback?)

    interface Callback {
        fun onResult(allowed: Boolean)
    }
}
