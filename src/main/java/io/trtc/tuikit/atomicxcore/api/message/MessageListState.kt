package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.coroutines.flow.StateFlow

/**
 * messageList is oldest first.
 */
data class MessageListState(
    val messageList: StateFlow<List<MessageInfo>>,
    val messageListChangeReason: StateFlow<MessageListChangeReason>,
    val hasMoreOlderMessage: StateFlow<Boolean>,
    val hasMoreNewerMessage: StateFlow<Boolean>,
)
