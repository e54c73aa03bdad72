package app.conversation

import io.trtc.tuikit.atomicxcore.api.conversation.ConversationInfo

/** Pinned conversations first, then the most recently active (largest orderKey) first. */
private val conversationOrder =
    compareByDescending<ConversationInfo> { it.isPinned }.thenByDescending { it.orderKey }

/** Orders a fetched first page. */
internal class ConversationPageComparator : Comparator<ConversationInfo> by conversationOrder

/** Orders the list after new or changed conversations are merged in. */
internal class ConversationOrderComparator : Comparator<ConversationInfo> by conversationOrder

/** Orders the list after a conversation is replaced. */
internal class ConversationSortComparator : Comparator<ConversationInfo> by conversationOrder

/** Orders the list after a conversation is added. */
internal class ConversationInsertComparator : Comparator<ConversationInfo> by conversationOrder
