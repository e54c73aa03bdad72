package app.message

import io.trtc.tuikit.atomicxcore.api.message.MessageBody

/**
 * Returns a copy with only the video snapshot path replaced; the given body stays unchanged.
 */
class VideoSnapshotPathCopier(private val path: String): (MessageBody) -> MessageBody {
    override fun invoke(body: MessageBody): MessageBody = body.copy(videoSnapshotPath = path)
}
