/*
 * Handles one thumbnail download for a message, sending percent progress and the final path into
 * MessageListStoreImpl under msgID. The optional handler hears success or failure only after the
 * store has changed.
 */
package chat.message

import app.message.ThumbImagePathCopier
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

/**
 * Download callback that stores the fetched path through ThumbImagePathCopier and mirrors progress
 * into the store.
 */
class ThumbImageDownloadCallback(
    private val store: MessageListStoreImpl,
    private val message: MessageInfo,
    private val handler: CompletionHandler?,
    private val filePath: String
) : V2TIMDownloadCallback {

    override fun onSuccess() {
        // Update message with downloaded file path
        store.updateMessageBody(message, ThumbImagePathCopier(filePath))
        handler?.onSuccess()
    }

    /**
     * Progress is a whole percent rounded down, e.g. 750 of 1000 bytes gives 75000 / 1000 = 75.
     */
    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
        val progress = (progressInfo.currentSize * 100 / progressInfo.totalSize).toInt()
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, progress)
    }

    /**
     * Clears stored progress to 0, then forwards the SDK error code and description to the handler
     * as received.
     */
    override fun onError(code: Int, desc: String) {
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, 0)
        handler?.onFailure(code, desc)
    }

}
