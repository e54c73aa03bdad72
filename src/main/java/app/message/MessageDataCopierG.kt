package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * Returns a copy with only data replaced; the given body stays unchanged.
 */
class MessageDataCopierG(private val data: String): (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(videoSnapshotPath = data)
}
