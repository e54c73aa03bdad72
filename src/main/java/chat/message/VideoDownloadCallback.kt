/*
 * Follows the video download for one message. Progress updates its status as a percentage, and an
 * error resets the status to 0 before failing the caller. Success rewrites the message body
 * through VideoPathCopier with the target path, then reports success.
 */
package chat.message

import app.message.VideoPathCopier
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

class VideoDownloadCallback(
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
        // Multiplying before dividing keeps the integer result from truncating to 0: 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        val percent = (progress.currentSize * 100 / progress.totalSize).toInt()
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, percent)
    }

    override fun onSuccess() {
        store.updateMessageBody(message, VideoPathCopier(path))
        callback?.onSuccess()
    }
}
