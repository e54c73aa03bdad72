package com.callanex.uikit.livekit.common

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 主播在直播中打开商品等覆盖页面时，标记下一次回到直播页不重启推流。
 */
object LiveAnchorOverlayGuard {
    private val skipPushRestart = AtomicBoolean(false)

    /** Called right before an overlay page opens over the running anchor room. */
    @JvmStatic
    fun armSkipPushRestart() {
        skipPushRestart.set(true)
    }

    /** Read once by the anchor room when it comes back: true means keep the push running as is. */
    @JvmStatic
    fun consumeSkipPushRestart(): Boolean = skipPushRestart.getAndSet(false)
}
