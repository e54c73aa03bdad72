package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/**
 * liveList and liveListCursor hold the last fetched page; currentLive is the live the user is in,
 * or a LiveInfo with an empty liveID.
 */
data class LiveListState(
    val liveList: StateFlow<List<LiveInfo>>,
    val liveListCursor: StateFlow<String>,
    val currentLive: StateFlow<LiveInfo>,
)
