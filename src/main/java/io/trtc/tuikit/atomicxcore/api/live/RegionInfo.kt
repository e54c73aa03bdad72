package io.trtc.tuikit.atomicxcore.api.live

/**
 * Position and size of a seat in canvas units; a higher zorder draws on top.
 */
data class RegionInfo(
    var x: Int = 0,
    var y: Int = 0,
    var w: Int = 0,
    var h: Int = 0,
    var zorder: Int = 0,
)
