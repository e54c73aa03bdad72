package app.conversation

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import listeners.ObserverRegistry

internal class ClearGroupHistoryCallback(
    private val conversationId: String,
    private val callback: CompletionHandler?
) : V2TIMCallback {
    override fun onError(code: Int, desc: String) {
        callback?.onFailure(code, desc)
    }

    override fun onSuccess() {
        // Observers are told before the caller's handler runs. On error, no event is sent and only
        // onFailure is called.
        ObserverRegistry.notifyObservers(
            "onConversationHistoryMessageCleared",
            mapOf("conversationID" to conversationId)
        )
        callback?.onSuccess()
    }
}
