package io.trtc.tuikit.atomicxcore.api.live

/**
 * Layout of a co-host connection: a dynamic grid, or one large host view beside up to six small ones.
 */
enum class CoHostLayoutTemplate {
    HOST_DYNAMIC_GRID,
    HOST_DYNAMIC_1V6
}
