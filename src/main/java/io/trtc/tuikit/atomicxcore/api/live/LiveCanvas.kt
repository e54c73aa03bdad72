package io.trtc.tuikit.atomicxcore.api.live

/**
 * Size of the video canvas the seat regions are laid out on, and the seat layout template.
 */
data class LiveCanvas(
    var w: Int = 0,
    var h: Int = 0,
    var templateID: Int = 0,
)
