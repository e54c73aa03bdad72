package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * Applies the same captured string as sound path to every body passed in.
 */
class SoundPathCopier(private val path: String) : (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(soundPath = path)
}
