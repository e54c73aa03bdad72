package io.trtc.tuikit.atomicxcore.api.view

/**
 * Layer a seat widget is created for: below or above the video.
 */
enum class ViewLayer {
    BACKGROUND,
    FOREGROUND
}
