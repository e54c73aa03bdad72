/*
 * Forwards the SDK's download events for one file message into MessageListStoreImpl, keyed by the
 * message's msgID. The optional handler hears only the final success or error, after the store has
 * been updated.
 */
package chat.message

import app.message.FilePathCopier
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

/**
 * Download callback that stores the fetched path through FilePathCopier and tracks
 * progress.
 */
class FileDownloadCallback(
    private val store: MessageListStoreImpl,
    private val message: MessageInfo,
    private val handler: CompletionHandler?,
    private val filePath: String
) : V2TIMDownloadCallback {

    override fun onSuccess() {
        // Update message with downloaded file path
        store.updateMessageBody(message, FilePathCopier(filePath))
        handler?.onSuccess()
    }

    /**
     * The long arithmetic truncates to a whole percent, e.g. 512 of 2048 bytes gives 51200 / 2048
     * = 25.
     */
    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
        val progress = (progressInfo.currentSize * 100 / progressInfo.totalSize).toInt()
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, progress)
    }

    /**
     * Progress is reset to 0 before the failure code and description reach the handler.
     */
    override fun onError(code: Int, desc: String) {
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, 0)
        handler?.onFailure(code, desc)
    }

}
