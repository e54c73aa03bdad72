/*
 * Published total of likes, held as a 64-bit Long.
 */
package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

data class LikeState(
    val totalLikeCount: StateFlow<Long>,
)
