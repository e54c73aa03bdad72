package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * Applies the same captured string as text to every body passed in.
 */
class OriginalImagePathCopier(private val text: String) : (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(originalImagePath = text)
}
