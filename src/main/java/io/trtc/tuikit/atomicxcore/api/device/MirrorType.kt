/*
 * Video mirroring mode: automatic, always on, or always off.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class MirrorType {
    AUTO,
    ENABLE,
    DISABLE
}
