package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * Applies the same captured string as file path to every body passed in.
 */
class FilePathCopier(private val path: String) : (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(filePath = path)
}
