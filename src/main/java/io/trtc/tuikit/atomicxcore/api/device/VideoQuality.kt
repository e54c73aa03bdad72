/*
 * Video resolution presets, ordered from 360p up to 1080p.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class VideoQuality {
    QUALITY_360P,
    QUALITY_540P,
    QUALITY_720P,
    QUALITY_1080P
}
