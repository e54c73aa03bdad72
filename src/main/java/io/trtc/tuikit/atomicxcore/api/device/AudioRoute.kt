/*
 * Where audio plays: the loudspeaker or the phone earpiece.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class AudioRoute {
    SPEAKERPHONE,
    EARPIECE
}
