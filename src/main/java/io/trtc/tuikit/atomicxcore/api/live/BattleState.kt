package io.trtc.tuikit.atomicxcore.api.live

import kotlinx.coroutines.flow.StateFlow

/**
 * battleUsers lists the battling hosts, the inviter first; battleScore maps user ID to score.
 */
data class BattleState(
    val currentBattleInfo: StateFlow<BattleInfo>,
    val battleUsers: StateFlow<List<SeatUserInfo>>,
    val battleScore: StateFlow<Map<String, Int>>,
)
