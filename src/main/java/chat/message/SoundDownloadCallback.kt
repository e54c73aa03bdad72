/*
 * Connects one sound download to MessageListStoreImpl: percent progress is stored under msgID, and
 * the optional handler hears the final result after the store is updated.
 */
package chat.message

import app.message.SoundPathCopier
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo

/**
 * Download callback that records the fetched path through SoundPathCopier and reports
 * progress.
 */
class SoundDownloadCallback(
    private val store: MessageListStoreImpl,
    private val message: MessageInfo,
    private val handler: CompletionHandler?,
    private val filePath: String
) : V2TIMDownloadCallback {

    override fun onSuccess() {
        // Update message with downloaded file path
        store.updateMessageBody(message, SoundPathCopier(filePath))
        handler?.onSuccess()
    }

    /**
     * Integer division truncates to a whole percent, e.g. 1 of 3 bytes gives 100 / 3 = 33.
     */
    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
        val progress = (progressInfo.currentSize * 100 / progressInfo.totalSize).toInt()
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, progress)
    }

    /**
     * The stored progress drops to 0 first, then the handler receives the unchanged SDK error code
     * and description.
     */
    override fun onError(code: Int, desc: String) {
        MessageListStoreImpl.updateMessageStatus(store, message.msgID, 0)
        handler?.onFailure(code, desc)
    }

}
