/*
 * Flow publishing the statistics of the current live.
 */
package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

data class LiveSummaryState(
    val summaryData: StateFlow<LiveSummaryData>,
)
