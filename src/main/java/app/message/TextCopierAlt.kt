/*
 * Function object that returns a copy of a message body with only its text replaced.
 */
package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

class TextCopierAlt(private val text: String): (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(text = text)
}
