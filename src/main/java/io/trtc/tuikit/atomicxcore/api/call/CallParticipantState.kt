/*
 * Bundles call participant data as StateFlows: own info, the participant set, and per-key speaker
 * volumes and network qualities.
 */
package io.trtc.tuikit.atomicxcore.api.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import kotlinx.coroutines.flow.StateFlow

/**
 * LinkedHashSet keeps participants in insertion order.
 */
data class CallParticipantState(
    var selfInfo: StateFlow<CallParticipantInfo>,
    var allParticipants: StateFlow<LinkedHashSet<CallParticipantInfo>>,
    var speakerVolumes: StateFlow<Map<String, Int>>,
    var networkQualities: StateFlow<Map<String, TUICommonDefine.NetworkQuality>>,
)
