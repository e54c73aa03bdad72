/*
 * Abstract contract for conversation-list operations. Every method except the state getter takes a
 * nullable CompletionHandler. The per-conversation methods are keyed by a conversationID in the
 * "c2c_" or "group_" form that ConversationInfo describes.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Conversations of the logged-in user. Results are published through getConversationListState.
 */
abstract class ConversationListStore {
    /**
     * Returns flows, so callers observe later changes instead of receiving a single snapshot.
     */
    abstract fun getConversationListState(): ConversationListState

    abstract fun fetchConversationList(completion: CompletionHandler?)

    abstract fun fetchMoreConversationList(completion: CompletionHandler?)

    abstract fun fetchConversationInfo(conversationID: String, completion: CompletionHandler?)

    abstract fun deleteConversation(conversationID: String, completion: CompletionHandler?)

    abstract fun clearConversationUnreadCount(conversationID: String, completion: CompletionHandler?)

    /**
     * Sets the unread mark rather than changing unreadCount.
     */
    abstract fun markConversationUnread(conversationID: String, completion: CompletionHandler?)

    abstract fun clearConversationMessages(conversationID: String, completion: CompletionHandler?)
}
