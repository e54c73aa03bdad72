/*
 * What moving to an occupied seat does: abort, replace the occupant, or swap.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class MoveSeatPolicy {
    ABORT_WHEN_OCCUPIED,
    FORCE_REPLACE,
    SWAP_POSITION
}
