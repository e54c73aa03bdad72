package app.contact2

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener

internal class ConversationStateListener(
    private val store: C2CSettingStoreImpl
) : V2TIMConversationListener() {
    override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
        // Only the C2C conversation for store.userID matters; other changes are ignored.
        val conversation = conversationList.find {
            it.conversationID == "c2c_${store.userID}"
        } ?: return
        store.pinned.value = conversation.isPinned
        // muted is true only when recvOpt equals 2.
        store.muted.value = conversation.recvOpt == 2
    }
}
