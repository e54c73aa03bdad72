package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * Returns a copy with only the thumbnail image path replaced; the given body stays unchanged.
 */
class ThumbImagePathCopierAlt(private val path: String): (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(thumbImagePath = path)
}
