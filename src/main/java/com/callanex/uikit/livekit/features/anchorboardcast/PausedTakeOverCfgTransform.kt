/*
 * Room config transform that returns a copy with isTakeOver set to true and leaves the input
 * unchanged.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import com.callanex.uikit.livekit.common.LiveRoomMeta

internal object PausedTakeOverCfgTransform : (LiveRoomMeta.Cfg) -> LiveRoomMeta.Cfg {
    override fun invoke(it: LiveRoomMeta.Cfg) = it.copy(isTakeOver = true)
}
