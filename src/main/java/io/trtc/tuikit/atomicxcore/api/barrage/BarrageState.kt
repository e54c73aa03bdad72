package io.trtc.tuikit.atomicxcore.api.barrage

import kotlinx.coroutines.flow.StateFlow

/**
 * messageList keeps the newest barrages of the room in arrival order; allowSendMessage is false
 * while sending is disabled for all users.
 */
data class BarrageState(
    val messageList: StateFlow<List<Barrage>>,
    val allowSendMessage: StateFlow<Boolean>,
)
