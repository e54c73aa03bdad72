package io.trtc.tuikit.atomicxcore.api.conversation

import kotlinx.coroutines.flow.StateFlow

/**
 * conversationList is kept pinned first, then most recent first.
 */
data class ConversationListState(
    val conversationList: StateFlow<List<ConversationInfo>>,
    val hasMoreConversation: StateFlow<Boolean>,
    val totalUnreadCount: StateFlow<Long>,
)
