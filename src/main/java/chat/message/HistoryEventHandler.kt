/*
 * Keeps the history message list in the store in step with send, recall, delete and clear events
 * that arrive through the observer callback. Each event is ignored unless the store shows the
 * HISTORY list type and the payload is a map. Events for another conversation are also ignored,
 * except recall and delete, which match on message ID alone. Changes go through atomic updates of
 * the store's list flow. Only append, delete and clear events also report a change reason.
 */
package chat.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageListChangeReason
import io.trtc.tuikit.atomicxcore.api.message.MessageListType
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus
import io.trtc.tuikit.atomicxcore.api.message.MessageType
import kotlinx.coroutines.flow.update
import listeners.DataObserver
import listeners.MessageConverter

class HistoryEventHandler(val store: MessageListStoreImpl) : DataObserver {
    override fun onChanged(name: String, data: Any) {
        val dataMap = data as? Map<*, *>
        when (name) {
            "onMessageSendBegin" -> {
                // The checks run in order and every missing or wrongly typed field ends handling
                // silently, so no partial update is made.
                if (store.messageListType != MessageListType.HISTORY || dataMap == null) return
                val conversationID = dataMap["conversationID"] as? String ?: return
                val message = dataMap["message"] as? MessageInfo ?: return
                if (conversationID != store.conversationID) return
                // A message whose status is not INIT, such as a resend, may already be in the
                // list, so its old entry is removed first and the append below does not duplicate
                // it. INIT messages are appended without this check.
                if (message.status != MessageStatus.INIT) {
                    store.messageListFlow.update { old ->
                        old.filterNot { it.msgID == message.msgID }
                    }
                }
                store.messageListFlow.update { old -> old + message }
                store.notifyChangeReason(MessageListChangeReason.SEND_MESSAGE)
            }
            "onMessageSendSuccess" -> {
                if (store.messageListType != MessageListType.HISTORY || dataMap == null) return
                val conversationID = dataMap["conversationID"] as? String ?: return
                val messageID = dataMap["messageID"] as? String ?: return
                if (conversationID != store.conversationID) return
                // The sent entry is rebuilt from its raw message so that fields set on sending are
                // picked up. If it has no raw message, the entry is kept unchanged.
                store.messageListFlow.update { old ->
                    old.map { msg ->
                        if (msg.msgID == messageID) {
                            msg.rawMessage?.let { MessageConverter.toMessageInfo(it) } ?: msg
                        } else {
                            msg
                        }
                    }
                }
            }
            "onMessageSendFailed" -> {
                if (store.messageListType != MessageListType.HISTORY || dataMap == null) return
                val conversationID = dataMap["conversationID"] as? String ?: return
                val messageID = dataMap["messageID"] as? String ?: return
                if (conversationID != store.conversationID) return
                // Only the status changes. The entry stays in place so it can be resent.
                store.messageListFlow.update { old ->
                    old.map { msg ->
                        if (msg.msgID == messageID) {
                            msg.copy(status = MessageStatus.SEND_FAIL)
                        } else {
                            msg
                        }
                    }
                }
            }
            "onMessageSendProgress" -> {
                if (store.messageListType != MessageListType.HISTORY || dataMap == null) return
                val conversationID = dataMap["conversationID"] as? String ?: return
                val messageID = dataMap["messageID"] as? String ?: return
                // A progress value that is not an Int drops the whole event.
                val progress = dataMap["progress"] as? Int ?: return
                if (conversationID != store.conversationID) return
                store.messageListFlow.update { old ->
                    old.map { msg ->
                        if (msg.msgID == messageID) {
                            msg.copy(sendStatus = progress)
                        } else {
                            msg
                        }
                    }
                }
            }
            "onMessageRecalled" -> {
                if (store.messageListType != MessageListType.HISTORY || dataMap == null) return
                val messageID = dataMap["messageID"] as? String ?: return
                // Entries that are already RECALLED are skipped, so a repeated recall event does
                // not rebuild them.
                store.messageListFlow.update { old ->
                    old.map { msg ->
                        if (msg.msgID == messageID && msg.status != MessageStatus.RECALLED) {
                            // A recalled message is shown as a system message built from the raw message
                            val recallMessages = msg.rawMessage?.let {
                                // With no raw message, the system message list is null rather than
                                // empty.
                                listOf(MessageConverter.buildRecallMessage(it, null, null))
                            }
                            val recalledMsg = msg.copy(
                                status = MessageStatus.RECALLED,
                                messageType = MessageType.SYSTEM,
                                messageBody = MessageBody(systemMessage = recallMessages)
                            )
                            recalledMsg
                        } else {
                            msg
                        }
                    }
                }
            }
            "onMessageDeleted" -> {
                if (store.messageListType != MessageListType.HISTORY || dataMap == null) return
                val messageID = dataMap["messageID"] as? String ?: return
                // All entries with the ID are removed, whatever their conversation.
                store.messageListFlow.update { old ->
                    old.filterNot { it.msgID == messageID }
                }
                store.notifyChangeReason(MessageListChangeReason.DELETE_MESSAGE)
            }
            "onConversationHistoryMessageCleared" -> {
                if (store.messageListType != MessageListType.HISTORY || dataMap == null) return
                // The value is compared without a cast, so a non-String ID never equals the
                // store's conversation ID and the event is ignored.
                val conversationID = dataMap["conversationID"]
                if (conversationID == null || conversationID != store.conversationID) return
                // The list is replaced outright rather than filtered, since clearing drops every
                // entry.
                store.messageListFlow.value = emptyList()
                store.notifyChangeReason(MessageListChangeReason.DELETE_MESSAGE)
            }
            "onChatHistoryMessageCleared" -> {
                if (store.messageListType != MessageListType.HISTORY || dataMap == null) return
                // This branch handles its event the same way as the conversation-cleared branch
                // above.
                val conversationID = dataMap["conversationID"]
                if (conversationID == null || conversationID != store.conversationID) return
                store.messageListFlow.value = emptyList()
                store.notifyChangeReason(MessageListChangeReason.DELETE_MESSAGE)
            }
        }
    }
}
