/*
 * Receives one page of SDK messages, converts each one to MessageInfo, and merges the page into
 * the store's list on the side given by the fetch direction. A short page then clears the matching
 * has-more flag before success is reported. Errors go straight to the handler without touching the
 * store.
 */
package chat.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import listeners.MessageConverter
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageFetchDirection
import io.trtc.tuikit.atomicxcore.api.message.MessageFetchOption
import kotlinx.coroutines.flow.update

class FetchMessagesCallback(
        private val store: MessageListStoreImpl,
        private val option: MessageFetchOption,
        private val callback: CompletionHandler
) : V2TIMValueCallback<MutableList<V2TIMMessage>> {
    override fun onSuccess(messages: MutableList<V2TIMMessage>) {
        store.messageListFlow.update { current ->
            if (option.direction == MessageFetchDirection.OLDER) {
                val fetchedMsgInfos = messages.reversed().map { MessageConverter.toMessageInfo(it) }
                fetchedMsgInfos + current
            } else {
                current + messages.map { MessageConverter.toMessageInfo(it) }
            }
        }
        // A page shorter than pageCount ends that direction: with pageCount 20, 12 results clear
        // the flag, while exactly 20 leave it true. Any direction other than NEWER clears
        // hasOlderFlow.
        if (messages.size < option.pageCount) {
            if (option.direction == MessageFetchDirection.NEWER) {
                store.hasNewerFlow.value = false
            } else {
                store.hasOlderFlow.value = false
            }
        }
        callback.onSuccess()
    }

    override fun onError(code: Int, desc: String) {
        callback.onFailure(code, desc)
    }
}
