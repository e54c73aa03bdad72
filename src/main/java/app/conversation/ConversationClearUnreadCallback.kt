package app.conversation

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ConversationClearUnreadCallback(
    private val store: ConversationListStoreImpl,
    private val callback: CompletionHandler?,
    private val conversationId: String
) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        // A null message becomes "Unknown error".
        callback?.onFailure(code, desc ?: "Unknown error")
    }

    override fun onSuccess() {
        // Only the matching entry gets unreadCount 0, after the call succeeds. List order is kept.
        store.conversations.value = store.conversations.value.map {
            if (it.conversationID == conversationId) it.copy(unreadCount = 0) else it
        }
        callback?.onSuccess()
    }
}
