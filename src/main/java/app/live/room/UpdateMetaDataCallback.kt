/*
 * Forwards the engine's result for a live metadata update to the optional completion handler after
 * logging it; it does not change liveInfoFlow, so stored metadata is not touched by this callback.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class UpdateMetaDataCallback(
    private val viewModel: LiveListStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        viewModel.logger.error("updateLiveMetaData onError: $error, $message")
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess() {
        viewModel.logger.info("updateLiveMetaData onSuccess")
        completionHandler?.onSuccess()
    }
}
