/*
 * Receives the engine's create-live result. On success it converts the engine live info into the
 * store's model, publishes it, notifies lifecycle listeners cached under that live ID and then
 * completes the caller; on failure it turns live QoS off and reports the error.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler

class LiveInfoCreateCallback(
    private val viewModel: LiveListStoreImpl,
    private val liveInfoHandler: LiveInfoCompletionHandler?
) : TUILiveListManager.LiveInfoCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        viewModel.logger.error("createLive onError: $error, $message")
        // liveInfoFlow is left unchanged on failure.
        viewModel.setLiveQosEnabled(false)
        liveInfoHandler?.onFailure(error.value, message)
    }

    override fun onSuccess(engineLiveInfo: TUILiveListManager.LiveInfo) {
        viewModel.liveInfoFlow.value = LiveInfoConverter.toLiveInfo(engineLiveInfo)
        viewModel.logger.info("createLive onSuccess,liveInfo:${viewModel.liveInfoFlow.value}")
        val liveStoreManager = LiveStoreManager.getInstance()
        // Read back from the flow so listeners and handler get the same converted value that was
        // just published.
        val liveInfo = viewModel.liveInfoFlow.value
        // Tell every listener registered for this live about the new live info
        val listeners = liveStoreManager.storeCache[liveInfo.liveID]
        if (listeners != null) {
            // Only entries implementing LiveRoomLifecycle are called; others are skipped, and a
            // live ID with no cache entry notifies no one.
            for ((_, listener) in listeners) {
                (listener as? LiveRoomLifecycle)?.afterEnterRoom(liveInfo)
            }
        }
        liveInfoHandler?.onSuccess(viewModel.liveInfoFlow.value)
    }
}
