/*
 * Loads one page of messages on each side of an anchor in a conversation and publishes them as the
 * store's message list. Both history queries run at the same time, each wrapped in runCatching so
 * that one side's failure does not cancel the other. Each query writes its messages into a local
 * list and may clear the store's has-older or has-newer flag. Once both finish, the lists are
 * joined from oldest to newest around the anchor, converted and stored, and then the change reason
 * and the callback are signalled, in that order.
 */
package app.message

import chat.message.ContinuationValueCallback
import chat.message.FetchMessagesCompletion
import chat.message.MessageListStoreImpl
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import listeners.MessageConverter
import io.trtc.tuikit.atomicxcore.api.message.MessageFetchOption
import io.trtc.tuikit.atomicxcore.api.message.MessageFilterType
import io.trtc.tuikit.atomicxcore.api.message.MessageListChangeReason
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun MessageListStoreImpl.fetchBothSidesMessages(fetchOption: MessageFetchOption, callback: FetchMessagesCompletion) {
    coroutineScope {
        var olderMessages: List<V2TIMMessage> = emptyList()
        var newerMessages: List<V2TIMMessage> = emptyList()
        val types = ArrayList<Int>()
        // Only the Image and Video filters map to element types; any other filter adds nothing and
        // leaves the list empty.
        if (fetchOption.filterType.contains(MessageFilterType.Image)) types.add(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE)
        if (fetchOption.filterType.contains(MessageFilterType.Video)) types.add(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO)

        val olderOption = V2TIMMessageListGetOption().apply {
            // The conversation ID prefix picks the target: "group_abc" sets groupID to "abc" and
            // "c2c_abc" sets userID to "abc"; any other prefix leaves both null.
            groupID = if (conversationID.startsWith("group_")) conversationID.removePrefix("group_") else null
            userID = if (conversationID.startsWith("c2c_")) conversationID.removePrefix("c2c_") else null
            count = fetchOption.pageCount
            // Anchor on the raw message when one is given, otherwise on the message sequence
            // number.
            fetchOption.message?.rawMessage?.let { lastMsg = it } ?: run { lastMsgSeq = fetchOption.messageSeq }
            messageTypeList = types
            // Type-filtered queries read local storage, and unfiltered ones read the cloud.
            getType = if (types.isEmpty()) V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG else V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG
        }
        val olderResult = async {
            runCatching {
                val messages = suspendCancellableCoroutine<List<V2TIMMessage>> { continuation ->
                    V2TIMManager.getMessageManager().getHistoryMessageList(olderOption, ContinuationValueCallback(continuation))
                }
                // Older messages arrive newest first; keep them in chronological order
                olderMessages = messages.reversed()
                // A short page ends that direction: with pageCount 20 and 15 messages back,
                // hasOlderFlow becomes false, and nothing here sets it back to true.
                if (olderMessages.size < fetchOption.pageCount) {
                    hasOlderFlow.value = false
                }
                messages
            }
        }

        val newerOption = V2TIMMessageListGetOption().apply {
            groupID = if (conversationID.startsWith("group_")) conversationID.removePrefix("group_") else null
            userID = if (conversationID.startsWith("c2c_")) conversationID.removePrefix("c2c_") else null
            count = fetchOption.pageCount
            fetchOption.message?.rawMessage?.let { lastMsg = it } ?: run { lastMsgSeq = fetchOption.messageSeq }
            messageTypeList = types
            // Same settings as the older query but reading newer messages, which are kept in the
            // order received and are not reversed.
            getType = if (types.isNotEmpty()) V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG else V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
        }
        val newerResult = async {
            runCatching {
                val messages = suspendCancellableCoroutine<List<V2TIMMessage>> { continuation ->
                    V2TIMManager.getMessageManager().getHistoryMessageList(newerOption, ContinuationValueCallback(continuation))
                }
                newerMessages = messages
                if (messages.size < fetchOption.pageCount) {
                    hasNewerFlow.value = false
                }
                messages
            }
        }

        // Both queries are already running, so awaiting them in turn only waits; each Result holds
        // either the list or the thrown exception.
        val olderFetch = olderResult.await()
        val newerFetch = newerResult.await()
        // The failure callback is reached only when both sides fail, and its message joins both
        // errors, using "Unknown" where an error has no message.
        if (olderFetch.isFailure && newerFetch.isFailure) {
            val olderError = olderFetch.exceptionOrNull()
            val newerError = newerFetch.exceptionOrNull()
            callback.onFailure(
                6005,
                "Failed to fetch messages from both sides. Older error: ${olderError?.message ?: "Unknown"}, Newer error: ${newerError?.message ?: "Unknown"}"
            )
            return@coroutineScope
        }

        // With older results [m3, m2, m1] reversed to [m1, m2, m3] and anchor a, the list becomes
        // m1, m2, m3, a, followed by the newer messages.
        val allMessages = ArrayList<V2TIMMessage>()
        // A failed side adds nothing. If the older side failed and there is no anchor,
        // removeLastOrNull finds an empty list and does nothing.
        if (olderFetch.isSuccess) allMessages.addAll(olderMessages)
        // Put the anchor message between both sides, or drop the last older one without an anchor
        fetchOption.message?.rawMessage?.let { allMessages.add(it) } ?: allMessages.removeLastOrNull()
        if (newerFetch.isSuccess) allMessages.addAll(newerMessages)

        // Replaces the whole list rather than merging into it, and announces the change reason
        // before the caller's success callback.
        messageListFlow.value = allMessages.map { MessageConverter.toMessageInfo(it) }
        notifyChangeReason(MessageListChangeReason.FETCH_MESSAGES)
        callback.onSuccess()
    }
}
