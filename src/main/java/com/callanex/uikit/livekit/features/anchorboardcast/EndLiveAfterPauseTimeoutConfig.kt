/*
 * Maps a room config to a copy with the pause timeout turned off.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import com.callanex.uikit.livekit.common.LiveRoomMeta

private val endLiveAfterPauseTimeoutConfig: (LiveRoomMeta.Cfg) -> LiveRoomMeta.Cfg = { cfg -> cfg.copy(enablePauseTimeout = false) }
