/*
 * Voice changer presets held in AudioEffectState.audioChangerType; NONE applies no change.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class AudioChangerType {
    NONE,
    CHILD,
    LITTLE_GIRL,
    MAN,
    HEAVY_METAL,
    COLD,
    FOREIGNER,
    TRAPPED_BEAST,
    FATSO,
    STRONG_CURRENT,
    HEAVY_MACHINERY,
    ETHEREAL
}
