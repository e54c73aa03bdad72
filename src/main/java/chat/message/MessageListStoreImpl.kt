/*
 * Keeps one conversation's message list in StateFlows and fills it from the IM SDK history API.
 * fetchMessageList saves the option and clears the list. For HISTORY lists it then either pages
 * one way through fetchHistory or launches fetchBothSidesMessages on the main dispatcher.
 * fetchMoreMessageList reuses the saved option, anchored on the oldest or newest loaded message.
 * Completion objects and the listeners registered in init receive SDK results and events and write
 * back through the public flows, updateMessageBody, updateMessageStatus and notifyChangeReason.
 * downloadMessageResource either reuses an existing local media path or starts an SDK download
 * whose callback is given that path.
 */
package chat.message

import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageBody
import io.trtc.tuikit.atomicxcore.api.message.MessageFetchDirection
import io.trtc.tuikit.atomicxcore.api.message.MessageFetchOption
import io.trtc.tuikit.atomicxcore.api.message.MessageFilterType
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageListChangeReason
import io.trtc.tuikit.atomicxcore.api.message.MessageListState
import io.trtc.tuikit.atomicxcore.api.message.MessageListStore
import io.trtc.tuikit.atomicxcore.api.message.MessageListType
import io.trtc.tuikit.atomicxcore.api.message.MessageMediaFileType
import io.trtc.tuikit.atomicxcore.api.message.MessageType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.message.fetchBothSidesMessages
import app.message.resetChangeReason

import listeners.MessageConverter
import listeners.ObserverRegistry
import listeners.WeakAdvancedMsgListener

class MessageListStoreImpl(
    override val conversationID: String,
    override val messageListType: MessageListType
) : MessageListStore(conversationID, messageListType) {

    /**
     * The mutable flows are public so the completion and listener classes can write them; readers
     * get read-only views through messageListState.
     */
    val messageListFlow = MutableStateFlow<List<MessageInfo>>(emptyList())
    val changeReasonFlow = MutableStateFlow(MessageListChangeReason.UNKNOWN)
    /**
     * These flags gate fetchMoreMessageList, which refuses a direction whose flag is false.
     */
    val hasOlderFlow = MutableStateFlow(false)
    val hasNewerFlow = MutableStateFlow(false)

    /**
     * init wraps the instance held at construction, so assigning a new listener here later does
     * not change what the SDK calls.
     */
    @Volatile
    var messageListener: HistoryMessageListener = HistoryMessageListener(this)

    @Volatile
    var sendStatusListener: HistoryEventHandler = HistoryEventHandler(this)

    /**
     * Null until fetchMessageList runs, which makes fetchMoreMessageList fail with 6017.
     */
    var fetchOption: MessageFetchOption? = null

    override val messageListState: MessageListState = MessageListState(
        messageListFlow.asStateFlow(),
        changeReasonFlow.asStateFlow(),
        hasOlderFlow.asStateFlow(),
        hasNewerFlow.asStateFlow()
    )

    /**
     * Runs after the fields above are initialised, so both listeners exist. Send, delete, recall
     * and history-cleared events reach sendStatusListener by name through ObserverRegistry, while
     * the SDK's advanced listener goes to messageListener.
     */
    init {
        val advancedListener = WeakAdvancedMsgListener(messageListener)
        ObserverRegistry.observe("onMessageSendBegin", sendStatusListener)
        ObserverRegistry.observe("onMessageSendProgress", sendStatusListener)
        ObserverRegistry.observe("onMessageSendSuccess", sendStatusListener)
        ObserverRegistry.observe("onMessageSendFailed", sendStatusListener)
        ObserverRegistry.observe("onMessageDeleted", sendStatusListener)
        ObserverRegistry.observe("onMessageRecalled", sendStatusListener)
        ObserverRegistry.observe("onChatHistoryMessageCleared", sendStatusListener)
        ObserverRegistry.observe("onConversationHistoryMessageCleared", sendStatusListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedListener)
    }

    override fun fetchMessageList(
        option: MessageFetchOption,
        handler: CompletionHandler?
    ) {
        // The option is saved first so later paging keeps its page size and filters. The list is
        // cleared so this fetch replaces earlier results instead of adding to them.
        fetchOption = option
        messageListFlow.value = emptyList()
        val callback = FetchMessagesCompletion(this, handler)
        // Only HISTORY lists are fetched; for any other type the list stays cleared and the
        // handler is not called.
        when (messageListType) {
            MessageListType.HISTORY -> {
                // Both flags start true on every HISTORY fetch, so paging either way is allowed
                // until they are lowered elsewhere.
                hasOlderFlow.value = true
                hasNewerFlow.value = true
                // A one-way fetch pages directly. Any other direction loads around the anchor in a
                // new coroutine on the main dispatcher.
                if (option.direction == MessageFetchDirection.OLDER || option.direction == MessageFetchDirection.NEWER) {
                    fetchHistory(option, callback)
                    return
                }
                CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                    fetchBothSidesMessages(option, callback)
                }
            }
            else -> {
            }
        }
    }

    override fun fetchMoreMessageList(direction: MessageFetchDirection, handler: CompletionHandler?) {
        // run returns from the whole method, so a missing base option ends the call after
        // reporting failure.
        val baseOption = fetchOption ?: run {
            handler?.onFailure(6017, "Please call fetchMessagesInternal first")
            return
        }
        // copy keeps page count, filters and the rest of the first fetch's option; only direction
        // and, below, the anchor change. For a direction other than OLDER or NEWER, the original
        // anchor stays.
        var targetOption = baseOption.copy(direction = direction)
        when (direction) {
            MessageFetchDirection.OLDER -> {
                if (!hasOlderFlow.value) {
                    handler?.onFailure(6017, "No more older message")
                    return
                }
                // Messages without a rawMessage are skipped because the SDK pages from a raw
                // message. For example, with the list [A(no raw), B, C], OLDER anchors on B.
                val anchor = messageListFlow.value.firstOrNull { it.rawMessage != null } ?: run {
                    handler?.onFailure(6017, "No more older message")
                    return
                }
                targetOption = targetOption.copy(message = anchor)
            }
            MessageFetchDirection.NEWER -> {
                if (!hasNewerFlow.value) {
                    handler?.onFailure(6017, "No more newer message")
                    return
                }
                // Mirrors the older case from the other end: with the list [A, B, C(no raw)],
                // NEWER anchors on B.
                val anchor = messageListFlow.value.lastOrNull { it.rawMessage != null } ?: run {
                    handler?.onFailure(6017, "No more newer message")
                    return
                }
                targetOption = targetOption.copy(message = anchor)
            }
            else -> {
            }
        }
        // Results go to FetchMoreMessagesCompletion rather than the completion used by the first
        // fetch.
        fetchHistory(targetOption, FetchMoreMessagesCompletion(this, handler))
    }

    override fun downloadMessageResource(
        message: MessageInfo,
        resourceType: MessageMediaFileType,
        handler: CompletionHandler?
    ) {
        // Every branch below follows one pattern. It resolves a local path, and if the file
        // already exists it stores the path in the message body and reports success without
        // downloading. Otherwise it downloads into that path, and the typed callback receives the
        // path.
        val raw = message.rawMessage ?: run {
            handler?.onFailure(6017, "Message not found for operation")
            return
        }
        when (resourceType) {
            MessageMediaFileType.THUMB_IMAGE -> {
                // A message with no image element or no thumbnail entry returns without calling
                // the handler; the same holds in the other image branches.
                val elem = raw.imageElem ?: return
                val image = elem.imageList.orEmpty().firstOrNull { it.type == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB } ?: return
                var exists = false
                // exists is read right after this call, so only a lambda invoked before
                // resolveMediaPath returns affects the choice between reuse and download.
                val path = MessageConverter.resolveMediaPath(
                    MessageType.IMAGE,
                    message.messageBody?.thumbImagePath,
                    image.uuid,
                    image.type.toString()
                ) { exists = it }
                if (exists) {
                    updateMessageBody(message) { it.copy(thumbImagePath = path) }
                    handler?.onSuccess()
                    return
                }
                image.downloadImage(path, ThumbImageDownloadCallback(this, message, handler, path))
            }
            MessageMediaFileType.LARGE_IMAGE -> {
                val elem = raw.imageElem ?: return
                val image = elem.imageList.orEmpty().firstOrNull { it.type == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE } ?: return
                var exists = false
                val path = MessageConverter.resolveMediaPath(
                    MessageType.IMAGE,
                    message.messageBody?.largeImagePath,
                    image.uuid,
                    image.type.toString()
                ) { exists = it }
                if (exists) {
                    updateMessageBody(message) { it.copy(largeImagePath = path) }
                    handler?.onSuccess()
                    return
                }
                image.downloadImage(path, LargeImageDownloadCallback(this, message, handler, path))
            }
            MessageMediaFileType.ORIGINAL_IMAGE -> {
                val elem = raw.imageElem ?: return
                val image = elem.imageList.orEmpty().firstOrNull { it.type == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN } ?: return
                var exists = false
                val path = MessageConverter.resolveMediaPath(
                    MessageType.IMAGE,
                    message.messageBody?.originalImagePath,
                    image.uuid,
                    image.type.toString()
                ) { exists = it }
                if (exists) {
                    updateMessageBody(message) { it.copy(originalImagePath = path) }
                    handler?.onSuccess()
                    return
                }
                image.downloadImage(path, OriginalImageDownloadCallback(this, message, handler, path))
            }
            MessageMediaFileType.VIDEO_SNAPSHOT -> {
                var exists = false
                val path = MessageConverter.resolveMediaPath(
                    MessageType.VIDEO,
                    message.messageBody?.videoSnapshotPath,
                    raw.videoElem?.snapshotUUID,
                    null
                ) { exists = it }
                if (exists) {
                    updateMessageBody(message) { it.copy(videoSnapshotPath = path) }
                    handler?.onSuccess()
                    return
                }
                // The safe call means a missing video element starts no download and leaves the
                // handler uncalled; the sound and file branches behave the same.
                raw.videoElem?.downloadSnapshot(path, VideoSnapshotDownloadCallback(this, message, handler, path))
            }
            MessageMediaFileType.VIDEO -> {
                var exists = false
                val path = MessageConverter.resolveMediaPath(
                    MessageType.VIDEO,
                    message.messageBody?.videoPath,
                    raw.videoElem?.videoUUID,
                    ""
                ) { exists = it }
                if (exists) {
                    updateMessageBody(message) { it.copy(videoPath = path) }
                    handler?.onSuccess()
                    return
                }
                raw.videoElem?.downloadVideo(path, VideoDownloadCallback(this, message, handler, path))
            }
            MessageMediaFileType.SOUND -> {
                var exists = false
                val path = MessageConverter.resolveMediaPath(
                    MessageType.SOUND,
                    message.messageBody?.soundPath,
                    raw.soundElem?.uuid,
                    "amr"
                ) { exists = it }
                if (exists) {
                    updateMessageBody(message) { it.copy(soundPath = path) }
                    handler?.onSuccess()
                    return
                }
                raw.soundElem?.downloadSound(path, SoundDownloadCallback(this, message, handler, path))
            }
            MessageMediaFileType.FILE -> {
                var exists = false
                val path = MessageConverter.resolveMediaPath(
                    MessageType.FILE,
                    message.messageBody?.filePath,
                    raw.fileElem?.uuid,
                    raw.fileElem?.fileName
                ) { exists = it }
                if (exists) {
                    updateMessageBody(message) { it.copy(filePath = path) }
                    handler?.onSuccess()
                    return
                }
                raw.fileElem?.downloadFile(path, FileDownloadCallback(this, message, handler, path))
            }
            else -> {
            }
        }
    }

    fun fetchHistory(option: MessageFetchOption, handler: CompletionHandler) {
        val v2Option = V2TIMMessageListGetOption()
        // The SDK target comes from the ID prefix: "c2c_alice" sets userID "alice" and groupID
        // null, and "group_g1" sets groupID "g1". An ID with neither prefix leaves both null.
        v2Option.userID = if (conversationID.startsWith("c2c_")) conversationID.removePrefix("c2c_") else null
        v2Option.groupID = if (conversationID.startsWith("group_")) conversationID.removePrefix("group_") else null
        // With no anchor message, or an anchor without a raw message, lastMsg is null.
        v2Option.lastMsg = option.message?.rawMessage
        v2Option.count = option.pageCount
        // Only the Image and Video filters add element types; any other filter leaves the list
        // unchanged.
        val filterList = mutableListOf<Int>()
        if (option.filterType.contains(MessageFilterType.Image)) {
            filterList.add(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE)
        }
        if (option.filterType.contains(MessageFilterType.Video)) {
            filterList.add(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO)
        }
        v2Option.messageTypeList = filterList
        // Get types: 1 and 2 page older/newer without a type filter, 3 and 4 with one
        v2Option.getType = when (option.direction) {
            MessageFetchDirection.NEWER -> if (filterList.isEmpty()) {
                2
            } else {
                4
            }
            else -> if (filterList.isEmpty()) {
                1
            } else {
                3
            }
        }
        // The original option and handler travel with FetchMessagesCallback, which receives the
        // SDK result.
        V2TIMManager.getMessageManager().getHistoryMessageList(v2Option, FetchMessagesCallback(this, option, handler))
    }

    /**
     * The message is found by msgID rather than by reference, so a copy taken before the list
     * changed still matches. A null msgID, or a message no longer in the list, makes this a no-op.
     */
    fun updateMessageBody(message: MessageInfo, transform: (MessageBody) -> MessageBody) {
        val msgID = message.msgID ?: return
        // A new list is assigned rather than the current one edited in place, so the StateFlow
        // gets a distinct value and collectors are notified.
        val current = messageListFlow.value.toMutableList()
        val index = current.indexOfFirst { it.msgID == msgID }
        if (index != -1) {
            val target = current[index]
            // Besides the transformed body, sendStatus is set to 100. A null body stays null
            // because the transform runs only on a non-null body.
            current[index] = target.copy(
                sendStatus = 100,
                messageBody = target.messageBody?.let(transform)
            )
            messageListFlow.value = current
        }
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method, so callers can update a store by msgID
         * without going through an instance method. It uses the same copy, find and replace steps
         * as updateMessageBody.
         */
        @JvmStatic
        fun updateMessageStatus(store: MessageListStoreImpl, msgID: String?, status: Int) {
            if (msgID == null) {
                return
            }
            val current = store.messageListFlow.value.toMutableList()
            val index = current.indexOfFirst { it.msgID == msgID }
            if (index == -1) {
                return
            }
            current[index] = current[index].copy(sendStatus = status)
            store.messageListFlow.value = current
        }
    }

    /**
     * The reset is launched instead of run inline, so the new reason is set first and the reset
     * follows in a later task on the main dispatcher.
     */
    fun notifyChangeReason(reason: MessageListChangeReason) {
        changeReasonFlow.value = reason
        CoroutineScope(Dispatchers.Main).launch { resetChangeReason() }
    }
}
