/*
 * Applies SDK message events to the store's message list, but only while the store's list type is
 * HISTORY; otherwise each handler returns early. Revocations turn matching entries into recalled
 * system messages. New messages for the store's conversation are appended and announced with
 * RECV_MESSAGE. Modified messages replace their entry with a fresh conversion. Read-receipt and
 * reaction events first collect their message IDs and stop when none are present.
 */
package chat.message

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReactionChangeInfo
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import listeners.MessageConverter
import io.trtc.tuikit.atomicxcore.api.message.MessageBody
import io.trtc.tuikit.atomicxcore.api.message.MessageListChangeReason
import io.trtc.tuikit.atomicxcore.api.message.MessageListType
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus
import io.trtc.tuikit.atomicxcore.api.message.MessageType
import kotlinx.coroutines.flow.update

class HistoryMessageListener(private val store: MessageListStoreImpl) : V2TIMAdvancedMsgListener() {
    /**
     * The base handler runs before the list-type check, so it is reached for every list type.
     */
    override fun onRecvMessageRevoked(msgID: String?, operateUser: V2TIMUserFullInfo?, reason: String?) {
        super.onRecvMessageRevoked(msgID, operateUser, reason)
        if (store.messageListType != MessageListType.HISTORY) return
        store.messageListFlow.update { current ->
            current.map { msgInfo ->
                if (msgInfo.msgID == msgID && msgInfo.status != MessageStatus.RECALLED) {
                    msgInfo.copy(
                        messageType = MessageType.SYSTEM,
                        messageBody = MessageBody(
                            systemMessage = listOf(
                                MessageConverter.buildRecallMessage(msgInfo.rawMessage!!, operateUser, reason)
                            )
                        ),
                        status = MessageStatus.RECALLED,
                    )
                } else msgInfo
            }
        }
    }

    override fun onRecvNewMessage(v2TIMMessage: V2TIMMessage) {
        if (store.messageListType != MessageListType.HISTORY) return
        val conversationID = store.conversationID
        // 仅当会话 ID 带有对应前缀时才得到目标 ID，否则为 null
        val targetUserID = if (conversationID.startsWith("c2c_")) conversationID.removePrefix("c2c_") else null
        val targetGroupID = if (conversationID.startsWith("group_")) conversationID.removePrefix("group_") else null
        // Both IDs must match, null included. For "c2c_u1" a message needs userID "u1" and groupID
        // null; for "group_g1" it needs userID null and groupID "g1". An ID with neither prefix
        // matches only messages where both are null.
        if (v2TIMMessage.userID == targetUserID && v2TIMMessage.groupID == targetGroupID) {
            val newMessageInfo = MessageConverter.toMessageInfo(v2TIMMessage)
            // The message is appended at the end without checking for an entry with the same
            // msgID, and the change reason is published only after the list is updated.
            store.messageListFlow.update { it + newMessageInfo }
            store.notifyChangeReason(MessageListChangeReason.RECV_MESSAGE)
        }
    }

    override fun onRecvMessageExtensionsDeleted(msgID: String, extensionKeys: MutableList<String>) {
        if (store.messageListType != MessageListType.HISTORY) return
        store.messageListFlow.update { current ->
            current.map { msgInfo ->
                if (msgInfo.msgID == msgID) {
                    // TODO 优先将删除的消息解析正确
                }
                msgInfo
            }
        }
    }

    override fun onRecvMessageReadReceipts(receiptList: MutableList<V2TIMMessageReceipt>) {
        if (store.messageListType != MessageListType.HISTORY) return
        // Receipts without a msgID are dropped; if none remain, the flow is not updated at all.
        val messageIdSet = receiptList.mapNotNull { it.msgID }.toSet()
        if (messageIdSet.isEmpty()) return
        
        store.messageListFlow.update { current ->
            current.map { msgInfo ->
                if (msgInfo.msgID in messageIdSet) {
                    // TODO 优先将 read receipt 解析正确
                }
                msgInfo
            }
        }
    }

    override fun onRecvMessageModified(v2TIMMessage: V2TIMMessage) {
        if (store.messageListType != MessageListType.HISTORY) return
        store.messageListFlow.update { current ->
            current.map { msgInfo ->
                if (msgInfo.msgID == v2TIMMessage.msgID) {
                    // TODO 优先将 modified 的消息解析正确
                    MessageConverter.toMessageInfo(v2TIMMessage)
                } else msgInfo
            }
        }
    }

    override fun onRecvMessageReactionsChanged(changeList: MutableList<V2TIMMessageReactionChangeInfo>) {
        if (store.messageListType != MessageListType.HISTORY) return
        // Change entries without a messageID are dropped; an empty set returns before any flow
        // update.
        val messageIdSet = changeList.mapNotNull { it.messageID }.toSet()
        if (messageIdSet.isEmpty()) return
        
        store.messageListFlow.update { current ->
            current.map { msgInfo ->
                if (msgInfo.msgID in messageIdSet) {
                    // TODO 更新消息的 reaction 数据
                }
                msgInfo
            }
        }
    }
}
