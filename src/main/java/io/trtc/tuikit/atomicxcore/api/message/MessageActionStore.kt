/*
 * Abstract contract for acting on existing messages. Every method reports through a nullable
 * CompletionHandler and takes MessageInfo values rather than message IDs.
 */
package io.trtc.tuikit.atomicxcore.api.message

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Actions on existing messages.
 */
abstract class MessageActionStore {
    abstract fun sendMessageReadReceipt(messageList: List<MessageInfo>, completion: CompletionHandler?)

    /**
     * One method both pins and unpins, depending on isPin.
     */
    abstract fun pinMessage(message: MessageInfo, isPin: Boolean, completion: CompletionHandler?)

    abstract fun recallMessage(message: MessageInfo, completion: CompletionHandler?)

    abstract fun deleteMessage(message: MessageInfo, completion: CompletionHandler?)

    /**
     * Takes one forwardType for the whole list and targets the conversations by ID.
     */
    abstract fun forwardMessages(
        messageList: List<MessageInfo>,
        forwardType: MessageForwardType,
        conversationIDList: List<String>,
        completion: CompletionHandler?
    )

    abstract fun addEmojiMessage(message: MessageInfo, emojiID: String, completion: CompletionHandler?)

    abstract fun removeEmojiMessage(message: MessageInfo, emojiID: String, completion: CompletionHandler?)
}
