/*
 * Whether users take seats freely or must apply first.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class TakeSeatMode {
    FREE,
    APPLY
}
