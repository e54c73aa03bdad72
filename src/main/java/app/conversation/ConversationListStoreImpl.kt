/*
 * Builds the conversation list store over the IM SDK's conversation and message managers. Each
 * public operation starts an SDK call and passes a callback object that holds this store, so the
 * callback can change the flows and then call the caller's handler. Listeners registered in init
 * follow conversation and friend events. Conversation IDs carry a c2c_ or group_ prefix, which is
 * stripped before the message-manager calls that take a user or group ID.
 */
package app.conversation

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationInfo
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationListState
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationListStore
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationReceiveOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import listeners.WeakConversationListener
import listeners.WeakFriendshipListener

/**
 * Conversation list store: it pages through the IM SDK's conversations, follows conversation and
 * friend-remark events, and publishes the list through the state flows below.
 */
class ConversationListStoreImpl : ConversationListStore() {

    /**
     * These are internal so that callbacks in this module, such as
     * ConversationClearUnreadCallback, can assign them; state wraps each one in a read-only view.
     */
    internal val conversations = MutableStateFlow<List<ConversationInfo>>(emptyList())
    internal val hasMore = MutableStateFlow(false)
    internal val totalUnreadCount = MutableStateFlow(0L)

    /** Paging cursor; 0 starts from the first page. */
    internal var nextCursor: UInt = 0u

    private val state = ConversationListState(
        conversations.asStateFlow(),
        hasMore.asStateFlow(),
        totalUnreadCount.asStateFlow()
    )

    // Kept in fields, since the SDK only receives Weak* wrappers around them.
    private val conversationListener = ConversationListener(this)
    private val friendListener = FriendRemarkListener(this)

    init {
        V2TIMManager.getConversationManager().addConversationListener(WeakConversationListener(conversationListener))
        V2TIMManager.getFriendshipManager().addFriendListener(WeakFriendshipListener(friendListener))
    }

    /**
     * Returns the same state object on each call, so collectors of its flows see every later
     * change.
     */
    override fun getConversationListState(): ConversationListState = state

    override fun fetchConversationList(completion: CompletionHandler?) {
        // Offset 0 asks for the first page of up to PAGE_COUNT conversations.
        V2TIMManager.getConversationManager().getConversationList(0, PAGE_COUNT, ConversationListCallback(this, completion))
    }

    override fun fetchMoreConversationList(completion: CompletionHandler?) {
        // The UInt cursor is widened to Long for the SDK call, so it can never turn negative
        // there.
        V2TIMManager.getConversationManager()
            .getConversationList(nextCursor.toLong(), PAGE_COUNT, ConversationPageCallback(this, completion))
    }

    override fun fetchConversationInfo(conversationID: String, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().getConversation(conversationID, ConversationSingleCallback(this, completion))
    }

    override fun deleteConversation(conversationID: String, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager()
            .deleteConversation(conversationID, ConversationRemoveCallback(this, completion, conversationID))
    }

    override fun clearConversationUnreadCount(conversationID: String, completion: CompletionHandler?) {
        val callback = ConversationClearUnreadCallback(this, completion, conversationID)
        // For example, c2c_alice marks the C2C messages of user alice as read. Any ID without the
        // c2c_ prefix goes to the group call, and removePrefix leaves it unchanged when group_ is
        // also absent.
        if (conversationID.startsWith(C2C_PREFIX)) {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(conversationID.removePrefix(C2C_PREFIX), callback)
        } else {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(conversationID.removePrefix(GROUP_PREFIX), callback)
        }
    }

    override fun markConversationUnread(conversationID: String, completion: CompletionHandler?) {
        val callback = ConversationMarkUnreadCallback(this, completion, conversationID)
        // The SDK reports results per conversation through a value callback. The adapter below
        // does not read them and forwards success or error to ConversationMarkUnreadCallback,
        // which sets hasUnreadMessage locally.
        V2TIMManager.getConversationManager().markConversation(
            listOf(conversationID),
            V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD,
            true,
            object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
                override fun onSuccess(results: List<V2TIMConversationOperationResult>?) {
                    callback.onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    callback.onError(code, desc)
                }
            }
        )
    }

    override fun clearConversationMessages(conversationID: String, completion: CompletionHandler?) {
        // This uses the same prefix split as clearing unread: group_team1 clears the history of
        // group team1. The clear callbacks still get the full prefixed ID to report.
        if (conversationID.startsWith(C2C_PREFIX)) {
            V2TIMManager.getMessageManager().clearC2CHistoryMessage(
                conversationID.removePrefix(C2C_PREFIX),
                ClearC2CHistoryCallback(conversationID, completion)
            )
        } else {
            V2TIMManager.getMessageManager().clearGroupHistoryMessage(
                conversationID.removePrefix(GROUP_PREFIX),
                ClearGroupHistoryCallback(conversationID, completion)
            )
        }
    }

    companion object {
        private const val PAGE_COUNT = 100
        private const val C2C_PREFIX = "c2c_"
        private const val GROUP_PREFIX = "group_"

        /**
         * Maps an SDK conversation to ConversationInfo. The unread flag comes from whether
         * markList contains the unread mark type, and recvOpt is parsed through
         * ConversationReceiveOption.
         */
        internal fun toConversationInfo(conversation: V2TIMConversation) =
            ConversationInfo(
                conversation.conversationID,
                conversation.showName,
                conversation.faceUrl,
                conversation.unreadCount,
                conversation.markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD),
                conversation.isPinned,
                ConversationReceiveOption.parse(conversation.recvOpt),
                conversation.orderKey
            )
    }
}
