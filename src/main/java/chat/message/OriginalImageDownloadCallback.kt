/*
 * Relays one original-image download to MessageListStoreImpl, updating progress under the
 * message's msgID. The optional handler is informed after the store changes, on either the success
 * path or the error path.
 */
package chat.message

import app.message.OriginalImagePathCopier
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

/**
 * Download callback that applies the fetched path through OriginalImagePathCopier once the file is
 * saved.
 */
class OriginalImageDownloadCallback(
    private val store: MessageListStoreImpl,
    private val message: MessageInfo,
    private val handler: CompletionHandler?,
    private val filePath: String
) : V2TIMDownloadCallback {

    override fun onSuccess() {
        // Update message with downloaded file path
        store.updateMessageBody(message, OriginalImagePathCopier(filePath))
        handler?.onSuccess()
    }

    /**
     * Progress is a truncated whole percent, e.g. 999 of 1000 bytes gives 99900 / 1000 = 99, not
     * 100.
     */
    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
        val progress = (progressInfo.currentSize * 100 / progressInfo.totalSize).toInt()
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, progress)
    }

    /**
     * On failure, progress returns to 0 before the handler gets the SDK's code and description.
     */
    override fun onError(code: Int, desc: String) {
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, 0)
        handler?.onFailure(code, desc)
    }

}
