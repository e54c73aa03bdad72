package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * Applies the same captured string as title to every body passed in.
 */
private class MessageTitleCopierAlt(private val text: String) : (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(title = text)
}
