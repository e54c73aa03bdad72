/*
 * Declares how messages are sent into one conversation: implementations expose the conversation ID
 * and send a MessageInfo, reporting through an optional completion.
 */
package io.trtc.tuikit.atomicxcore.api.message

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Sends messages into the conversation conversationID.
 */
@Suppress("UNUSED_PARAMETER")
abstract class MessageInputStore(conversationID: String) {
    abstract fun getConversationID(): String

    abstract fun sendMessage(message: MessageInfo, completion: CompletionHandler?)
}
