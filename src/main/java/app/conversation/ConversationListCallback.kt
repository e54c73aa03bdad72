package app.conversation

import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ConversationListCallback(
    private val store: ConversationListStoreImpl,
    private val callback: CompletionHandler?
) : V2TIMValueCallback<V2TIMConversationResult> {
    override fun onError(code: Int, desc: String?) {
        callback?.onFailure(code, desc ?: "Unknown error")
    }
    override fun onSuccess(result: V2TIMConversationResult?) {
        // On a null result, no handler is called.
        result?.let {
            // Replaces the whole list, whereas the page callback appends to it.
            store.conversations.value = it.conversationList
                .map { conversation -> ConversationListStoreImpl.toConversationInfo(conversation) }
                .sortedWith(ConversationPageComparator())
            store.hasMore.value = !it.isFinished
            // nextSeq, converted with toUInt, is the cursor for the next page.
            store.nextCursor = it.nextSeq.toUInt()
            callback?.onSuccess()
        }
    }
}
