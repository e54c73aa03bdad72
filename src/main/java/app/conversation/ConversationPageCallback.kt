package app.conversation

import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ConversationPageCallback(
    private val store: ConversationListStoreImpl,
    private val callback: CompletionHandler?
) : V2TIMValueCallback<V2TIMConversationResult> {
    override fun onError(code: Int, desc: String?) {
        callback?.onFailure(code, desc ?: "Unknown error")
    }

    override fun onSuccess(result: V2TIMConversationResult?) {
        // On a null result, no handler is called.
        result?.let {
            // Only this page is sorted. It is appended after the existing entries without
            // re-sorting the whole list or dropping repeated IDs.
            val newConversations = it.conversationList
                .map { conversation -> ConversationListStoreImpl.toConversationInfo(conversation) }
                .sortedWith(ConversationPageComparator())
            store.conversations.value = store.conversations.value + newConversations
            store.hasMore.value = !it.isFinished
            // nextSeq, converted with toUInt, is the cursor for the next page.
            store.nextCursor = it.nextSeq.toUInt()
            callback?.onSuccess()
        }
    }
}
