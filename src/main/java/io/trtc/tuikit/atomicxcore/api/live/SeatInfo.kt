/*
 * One seat: its position index, lock flag, occupant and canvas region.
 */
package io.trtc.tuikit.atomicxcore.api.live

data class SeatInfo(
    var index: Int = 0,
    var isLocked: Boolean = false,
    var userInfo: SeatUserInfo = SeatUserInfo(),
    var region: RegionInfo = RegionInfo(),
)
