package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * The copy is positional, so reordering the MessageBody fields changes which field gets replaced.
 */
class MessageTextCopierL(private val text: String): (MessageBody) -> MessageBody {
    // Replaces the seventh field and keeps every other one
    override fun invoke(body: MessageBody): MessageBody = body.copy(
        body.component1(), body.component2(), body.component3(), body.component4(),
        body.component5(), body.component6(), text
    )
}
