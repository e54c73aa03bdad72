package io.trtc.tuikit.atomicxcore.api.message

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * One chat message. msgID is null until the SDK has assigned one; rawMessage is the SDK message it
 * was built from. sendStatus is the upload progress in percent while sending. timestamp is in
 * seconds since the epoch.
 */
data class MessageInfo(
    var msgID: String? = null,
    var sender: String? = null,
    var isSelf: Boolean = false,
    var userID: String? = null,
    var groupID: String? = null,
    var timestamp: Long = 0,
    var status: MessageStatus = MessageStatus.INIT,
    var messageType: MessageType = MessageType.UNKNOWN,
    var messageBody: MessageBody? = null,
    var rawMessage: V2TIMMessage? = null,
    var sendStatus: Int = 0,
)
