/*
 * Handles the result of one fetchLiveList call for LiveListStoreImpl. It turns the engine's live
 * list into LiveInfo entries in the store's flows and then reports to the optional handler. Errors
 * are logged and forwarded with the engine's numeric code.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlinx.coroutines.flow.update

internal class FetchLiveListCallback(
    private val store: LiveListStoreImpl,
    private val requestCursor: String?,
    private val handler: CompletionHandler?
) : TUILiveListManager.LiveInfoListCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.logger.error("fetchLiveList onError: $error, $message")
        handler?.onFailure(error.value, message)
    }

    override fun onSuccess(result: TUILiveListManager.LiveInfoListResult) {
        store.logger.info("fetchLiveList onSuccess")
        val tuiLiveInfoList = result.liveInfoList
        val nextCursor = result.cursor
        // A non-empty request cursor marks a follow-up page, whose entries are appended minus any
        // liveID already listed. A null or empty cursor means a first page, which replaces the
        // whole list. Example: existing ids a and b plus page b and c gives a, b, c.
        val hasMoreNextPage = !requestCursor.isNullOrEmpty()

        if (hasMoreNextPage) {
            val newLiveInfoList = tuiLiveInfoList.map { LiveInfoConverter.toLiveInfo(it) }
            if (newLiveInfoList.isNotEmpty()) {
                val existingIds = store.liveListFlow.value.map { it.liveID }.toSet()
                val uniqueNewData = newLiveInfoList.filter { it.liveID !in existingIds }
                if (uniqueNewData.isNotEmpty()) {
                    store.liveListFlow.update { oldList -> oldList + uniqueNewData }
                }
            }
        } else {
            store.liveListFlow.value = tuiLiveInfoList.map { LiveInfoConverter.toLiveInfo(it) }
        }

        // The returned cursor is stored in both cases, so the next call can pass cursorFlow's
        // value to continue.
        store.cursorFlow.value = nextCursor
        handler?.onSuccess()
    }
}
