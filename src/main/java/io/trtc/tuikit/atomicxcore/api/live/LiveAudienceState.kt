/*
 * Audience members of the live and their count, each published as a flow.
 */
package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

data class LiveAudienceState(
    val audienceList: StateFlow<List<LiveUserInfo>>,
    val audienceCount: StateFlow<Int>,
)
