/*
 * Follows the download of a video's snapshot for one message. Progress updates its status as a
 * percentage, and an error resets the status to 0 before failing the caller. Success rewrites the
 * body through VideoSnapshotPathCopier with the target path, then notifies the caller.
 */
package chat.message

import app.message.VideoSnapshotPathCopier
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

class VideoSnapshotDownloadCallback(
        private val store: MessageListStoreImpl,
        private val message: MessageInfo,
        private val callback: CompletionHandler?,
        private val path: String
) : V2TIMDownloadCallback {
    override fun onError(code: Int, desc: String) {
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, 0)
        callback?.onFailure(code, desc)
    }

    override fun onProgress(progress: V2TIMElem.V2ProgressInfo) {
        // Multiplying first avoids truncation to 0 in integer math: 300 of 1200 bytes gives 30000
        // / 1200 = 25 percent.
        val percent = (progress.currentSize * 100 / progress.totalSize).toInt()
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, percent)
    }

    override fun onSuccess() {
        store.updateMessageBody(message, VideoSnapshotPathCopier(path))
        callback?.onSuccess()
    }
}
