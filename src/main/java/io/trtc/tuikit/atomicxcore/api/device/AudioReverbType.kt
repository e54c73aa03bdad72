/*
 * Reverb presets held in AudioEffectState.audioReverbType; NONE adds no reverb.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class AudioReverbType {
    NONE,
    KTV,
    SMALL_ROOM,
    AUDITORIUM,
    DEEP,
    LOUD,
    METALLIC,
    MAGNETIC
}
