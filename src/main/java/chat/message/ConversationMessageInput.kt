/*
 * Turns a MessageInfo into an IM SDK message and sends it to the conversation this store was built
 * for. sendMessage reuses rawMessage when it is set. Otherwise it builds a new SDK message from
 * the body fields that match the message type, and fails early through the handler when that
 * yields nothing. A copy of the input gets the returned msgID, the sender and SENDING status and
 * is announced to observers through ObserverRegistry, while MessageSendCallback receives that copy
 * and the handler for the later outcome.
 */
package chat.message

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import listeners.ObserverRegistry
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageInputStore

/**
 * The conversationID prefix picks the target: "c2c_alice" is sent with receiver "alice" and a null
 * group ID, "group_team" with a null receiver and group ID "team", and an ID with neither prefix
 * with both null.
 */
class ConversationMessageInput(private val conversationID: String) 
    : MessageInputStore(conversationID) {
    
    override fun getConversationID(): String {
        return conversationID
    }
    
    /**
     * The message goes out at normal priority, not restricted to online users (false) and with no
     * offline push info (null); apart from the conversion failure, the handler is only passed on
     * to MessageSendCallback and is never called directly here.
     */
    override fun sendMessage(message: MessageInfo, handler: CompletionHandler?) {
        // Convert MessageInfo to V2TIMMessage
        val v2Message = message.rawMessage ?: run {
            // If rawMessage is null, create new message based on type
            when (message.messageType) {
                // In every branch, a required body field that is null makes the branch yield null,
                // which ends in the conversion failure below.
                io.trtc.tuikit.atomicxcore.api.message.MessageType.TEXT -> {
                    message.messageBody?.text?.let { text ->
                        V2TIMManager.getMessageManager().createTextMessage(text)
                    }
                }
                io.trtc.tuikit.atomicxcore.api.message.MessageType.IMAGE -> {
                    message.messageBody?.originalImagePath?.let { path ->
                        V2TIMManager.getMessageManager().createImageMessage(path)
                    }
                }
                // A missing soundDuration is sent as 0 rather than rejecting the message.
                io.trtc.tuikit.atomicxcore.api.message.MessageType.SOUND -> {
                    message.messageBody?.soundPath?.let { path ->
                        V2TIMManager.getMessageManager().createSoundMessage(
                            path, 
                            message.messageBody?.soundDuration ?: 0
                        )
                    }
                }
                io.trtc.tuikit.atomicxcore.api.message.MessageType.FILE -> {
                    // Both the path and the file name must be present.
                    message.messageBody?.filePath?.let { path ->
                        message.messageBody?.fileName?.let { name ->
                            V2TIMManager.getMessageManager().createFileMessage(path, name)
                        }
                    }
                }
                io.trtc.tuikit.atomicxcore.api.message.MessageType.VIDEO -> {
                    // Video needs its path, snapshot path and type; videoDuration is passed as is.
                    message.messageBody?.let { body ->
                        body.videoPath?.let { videoPath ->
                            body.videoSnapshotPath?.let { snapshot ->
                                body.videoType?.let { type ->
                                    V2TIMManager.getMessageManager().createVideoMessage(
                                        videoPath,
                                        type,
                                        body.videoDuration,
                                        snapshot
                                    )
                                }
                            }
                        }
                    }
                }
                io.trtc.tuikit.atomicxcore.api.message.MessageType.FACE -> {
                    // faceName is encoded with Kotlin's default UTF-8 and sent together with
                    // faceIndex.
                    message.messageBody?.let { body ->
                        body.faceName?.let { name ->
                            V2TIMManager.getMessageManager().createFaceMessage(
                                body.faceIndex,
                                name.toByteArray()
                            )
                        }
                    }
                }
                io.trtc.tuikit.atomicxcore.api.message.MessageType.CUSTOM -> {
                    // Only data is required; description and extensionInfo are passed through even
                    // when null.
                    message.messageBody?.let { body ->
                        body.customMessage?.let { custom ->
                            custom.data?.let { data ->
                                V2TIMManager.getMessageManager().createCustomMessage(
                                    data,
                                    custom.description,
                                    custom.extensionInfo
                                )
                            }
                        }
                    }
                }
                else -> null
            }
        }
        
        // Covers unsupported types from the else branch as well as missing fields; it returns
        // before any send or observer notification.
        if (v2Message == null) {
            handler?.onFailure(6017, "Failed to convert message")
            return
        }
        
        // The copy is what gets tracked and reported while sending
        val info = message.copy()
        
        // Send message
        val messageId = V2TIMManager.getMessageManager().sendMessage(
            v2Message,
            if (conversationID.startsWith("c2c_")) conversationID.replace("c2c_", "") else null,
            if (conversationID.startsWith("group_")) conversationID.replace("group_", "") else null,
            V2TIMMessage.V2TIM_PRIORITY_NORMAL,
            false,
            null,
            MessageSendCallback(this, info, handler)
        )
        
        // Update the message with correct info before notifying
        info.msgID = messageId
        // These fields are set after sendMessage returns because msgID is only known from its
        // return value.
        info.isSelf = true
        info.rawMessage = v2Message
        // The timestamp is read from the SDK message, whether it was reused or newly created.
        info.timestamp = v2Message.timestamp
        info.status = io.trtc.tuikit.atomicxcore.api.message.MessageStatus.SENDING
        // The sender stays null when no login user info is available.
        info.sender = (LoginStore.shared.loginState.loginUserInfo.value)?.userID
        
        // Notify observers that sending has begun
        ObserverRegistry.notifyObservers("onMessageSendBegin", mapOf(
            "conversationID" to conversationID,
            "message" to info
        ))
    }
    
}
