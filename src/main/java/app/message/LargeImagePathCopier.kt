package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * The copy is positional, so reordering the MessageBody fields changes which field gets replaced.
 */
class LargeImagePathCopier(private val path: String): (MessageBody) -> MessageBody {
    // Replaces the large-image path and keeps every other field
    override fun invoke(body: MessageBody): MessageBody = body.copy(largeImagePath = path)
}
