package app.conversation

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ConversationSingleCallback(
    private val store: ConversationListStoreImpl,
    private val callback: CompletionHandler?
) : V2TIMValueCallback<V2TIMConversation> {
    override fun onError(code: Int, desc: String?) {
        callback?.onFailure(code, desc ?: "Unknown error")
    }

    override fun onSuccess(result: V2TIMConversation?) {
        // A null result changes nothing but still reports success.
        result?.let {
            val newInfo = ConversationListStoreImpl.toConversationInfo(it)
            val index = store.conversations.value.indexOfFirst { c ->
                c.conversationID == newInfo.conversationID
            }
            if (index != -1) {
                val mutable = store.conversations.value.toMutableList()
                mutable[index] = newInfo
                // A replacement re-sorts with ConversationSortComparator. An insertion is appended
                // and then sorted with ConversationInsertComparator.
                store.conversations.value = mutable.sortedWith(ConversationSortComparator())
            } else {
                store.conversations.value =
                    (store.conversations.value + newInfo).sortedWith(ConversationInsertComparator())
            }
        }
        callback?.onSuccess()
    }
}
