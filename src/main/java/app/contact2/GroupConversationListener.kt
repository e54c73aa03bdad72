/*
 * Mirrors the pinned and mute status of one group's conversation into the group store whenever the
 * SDK reports conversation changes.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener

class GroupConversationListener(
    private val store: GroupStoreImpl
) : V2TIMConversationListener() {
    override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
        // Only the first conversation whose ID is group_<groupId> is used; a batch without it
        // changes nothing.
        val conversation = conversationList.firstOrNull { item ->
            item.conversationID == "group_${store.groupId}"
        } ?: return
        store.pinnedStateFlow.value = conversation.isPinned
        // 2: receive messages without notification
        store.muteStateFlow.value = conversation.recvOpt == 2
    }
}
