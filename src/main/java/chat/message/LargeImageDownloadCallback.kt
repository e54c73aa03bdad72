/*
 * Bridges one large-image download into MessageListStoreImpl. Progress goes to the store under
 * msgID, and the optional handler learns the outcome only after the store reflects it.
 */
package chat.message

import app.message.LargeImagePathCopier
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

/**
 * Download callback that writes the fetched path into the body through LargeImagePathCopier.
 */
class LargeImageDownloadCallback(
    private val store: MessageListStoreImpl,
    private val message: MessageInfo,
    private val handler: CompletionHandler?,
    private val filePath: String
) : V2TIMDownloadCallback {

    override fun onSuccess() {
        // Update message with downloaded file path
        store.updateMessageBody(message, LargeImagePathCopier(filePath))
        handler?.onSuccess()
    }

    /**
     * Whole-percent progress truncated by integer division, e.g. 300 of 1000 bytes gives 30000 /
     * 1000 = 30.
     */
    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
        val progress = (progressInfo.currentSize * 100 / progressInfo.totalSize).toInt()
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, progress)
    }

    /**
     * An error sets the stored progress back to 0, then passes the SDK code and description on
     * unchanged.
     */
    override fun onError(code: Int, desc: String) {
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, 0)
        handler?.onFailure(code, desc)
    }

}
