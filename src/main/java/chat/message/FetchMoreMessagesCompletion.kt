/*
 * Wraps an optional caller handler so that success first publishes FETCH_MORE_MESSAGES on the
 * store. Failure is passed on without notifying the store, and a null handler is skipped.
 */
package chat.message

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageListChangeReason

class FetchMoreMessagesCompletion(
        private val store: MessageListStoreImpl,
        private val callback: CompletionHandler?
) : CompletionHandler {
    override fun onSuccess() {
        store.notifyChangeReason(MessageListChangeReason.FETCH_MORE_MESSAGES)
        callback?.onSuccess()
    }

    override fun onFailure(code: Int, desc: String) {
        callback?.onFailure(code, desc)
    }
}
