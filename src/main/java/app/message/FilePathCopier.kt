package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * Applies the same captured string as title to every body passed in.
 */
class FilePathCopier(private val text: String) : (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(filePath = text)
}
