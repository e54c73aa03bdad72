package app.conversation

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ConversationRemoveCallback(
    private val store: ConversationListStoreImpl,
    private val callback: CompletionHandler?,
    private val conversationId: String
) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        // A null message becomes "Unknown error".
        callback?.onFailure(code, desc ?: "Unknown error")
    }

    override fun onSuccess() {
        // Removed locally only after success; an unknown ID leaves the list unchanged.
        store.conversations.value =
            store.conversations.value.filterNot { it.conversationID == conversationId }
        callback?.onSuccess()
    }
}
