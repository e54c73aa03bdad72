package app.conversation

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener

internal class ConversationListener(private val store: ConversationListStoreImpl) :
    V2TIMConversationListener() {

    override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>) {
        mergeConversations(conversationList)
    }

    override fun onConversationDeleted(conversationIDList: MutableList<String>) {
        val deleteIds = conversationIDList
        // IDs that are not in the list are ignored.
        store.conversations.value =
            store.conversations.value.filterNot { deleteIds.contains(it.conversationID) }
    }

    /**
     * New and changed conversations share one upsert path.
     */
    override fun onNewConversation(conversationList: MutableList<V2TIMConversation>) {
        mergeConversations(conversationList)
    }

    override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
        store.totalUnreadCount.value = totalUnreadCount
    }

    /**
     * Upserts by conversationID: a known ID is replaced in place and an unknown one is appended.
     * The list is re-read for each item, so a repeated ID in one batch ends with its last entry.
     */
    private fun mergeConversations(newConversations: List<V2TIMConversation>) {
        newConversations.forEach { newConv ->
            val index = store.conversations.value.indexOfFirst {
                it.conversationID == newConv.conversationID
            }
            if (index != -1) {
                val mutable = store.conversations.value.toMutableList()
                mutable[index] = ConversationListStoreImpl.toConversationInfo(newConv)
                store.conversations.value = mutable
            } else {
                store.conversations.value =
                    store.conversations.value + ConversationListStoreImpl.toConversationInfo(newConv)
            }
        }
        // Sorted once after all merges, so the final order depends only on
        // ConversationOrderComparator.
        store.conversations.value = store.conversations.value.sortedWith(ConversationOrderComparator())
    }
}
