package app.conversation

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ConversationMarkUnreadCallback(
    private val store: ConversationListStoreImpl,
    private val callback: CompletionHandler?,
    private val conversationId: String
) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        // A null message becomes "Unknown error".
        callback?.onFailure(code, desc ?: "Unknown error")
    }

    override fun onSuccess() {
        // Only the matching entry gets hasUnreadMessage set to true, after success. The others are
        // kept.
        store.conversations.value = store.conversations.value.map {
            if (it.conversationID == conversationId) {
                it.copy(hasUnreadMessage = true)
            } else {
                it
            }
        }
        callback?.onSuccess()
    }
}
