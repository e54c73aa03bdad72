package io.trtc.tuikit.atomicxcore.api.conversation

/**
 * One entry of the conversation list. conversationID is "c2c_" plus a user ID or "group_" plus a
 * group ID; hasUnreadMessage is the unread mark set by markConversationUnread, apart from
 * unreadCount. orderKey grows with activity, so a larger key is more recent.
 */
data class ConversationInfo(
    val conversationID: String = "",
    val title: String? = null,
    val avatarURL: String? = null,
    val unreadCount: Int = 0,
    val hasUnreadMessage: Boolean = false,
    val isPinned: Boolean = false,
    val receiveOption: ConversationReceiveOption? = null,
    val orderKey: Long = 0,
)
