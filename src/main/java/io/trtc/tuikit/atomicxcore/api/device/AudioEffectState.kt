package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.StateFlow

/**
 * Last requested voice effects; voiceEarMonitorVolume is 0 to 100.
 */
data class AudioEffectState(
    val audioChangerType: StateFlow<AudioChangerType>,
    val audioReverbType: StateFlow<AudioReverbType>,
    val voiceEarMonitorEnable: StateFlow<Boolean>,
    val voiceEarMonitorVolume: StateFlow<Int>,
)
