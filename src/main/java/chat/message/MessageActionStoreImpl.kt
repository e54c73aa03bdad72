/*
 * Carries out actions on single messages through the IM SDK message manager. Recall and delete
 * first check that the MessageInfo has both a msgID and a rawMessage. If either is missing, they
 * report failure 6017 to the handler and stop. Otherwise they pass the raw SDK message to
 * revokeMessage or deleteMessages, with a callback object that carries the msgID and handler.
 * Every other action reports failure 6017 to the handler at once.
 */
package chat.message

import com.tencent.imsdk.v2.V2TIMManager

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageActionStore
import io.trtc.tuikit.atomicxcore.api.message.MessageForwardType
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

class MessageActionStoreImpl : MessageActionStore() {

    override fun sendMessageReadReceipt(messageList: List<MessageInfo>, handler: CompletionHandler?) {
        handler?.onFailure(6017, "Send read receipt not implemented yet")
    }

    /**
     * The failure text follows isPin, so pin and unpin requests get different messages under the
     * same code.
     */
    override fun pinMessage(message: MessageInfo, isPin: Boolean, handler: CompletionHandler?) {
        handler?.onFailure(
            6017,
            if (isPin) "Pin message not implemented yet" else "Unpin message not implemented yet"
        )
    }

    /**
     * With a missing msgID or rawMessage, the handler is told once and no SDK call is made; with a
     * null handler the method simply returns.
     */
    override fun recallMessage(message: MessageInfo, handler: CompletionHandler?) {
        val msgID = message.msgID
        val raw = message.rawMessage
        val valid = msgID != null && raw != null
        if (!valid) {
            handler?.onFailure(6017, "Message not found for operation")
        }
        if (!valid) {
            return
        }
        V2TIMManager.getMessageManager().revokeMessage(raw, RecallMessageCallback(msgID, handler))
    }

    override fun deleteMessage(message: MessageInfo, handler: CompletionHandler?) {
        val msgID = message.msgID
        val raw = message.rawMessage
        val valid = msgID != null && raw != null
        if (!valid) {
            handler?.onFailure(6017, "Message not found for operation")
        }
        if (!valid) {
            return
        }
        // The SDK call takes a list, so the single raw message is wrapped in a one-element list.
        V2TIMManager.getMessageManager()
            .deleteMessages(listOf(raw), DeleteMessageCallback(msgID, handler))
    }

    override fun forwardMessages(
        messageList: List<MessageInfo>,
        forwardType: MessageForwardType,
        conversationIDList: List<String>,
        handler: CompletionHandler?
    ) {
        handler?.onFailure(6017, "Forward messages not implemented yet")
    }

    override fun addEmojiMessage(message: MessageInfo, emojiID: String, handler: CompletionHandler?) {
        handler?.onFailure(6017, "Add emoji not implemented yet")
    }

    override fun removeEmojiMessage(message: MessageInfo, emojiID: String, handler: CompletionHandler?) {
        handler?.onFailure(6017, "Remove emoji not implemented yet")
    }
}
