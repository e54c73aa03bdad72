/*
 * Result callback for leaving a live: it logs through the store's logger, resets liveInfoFlow and
 * passes the result on to an optional completionHandler.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

/**
 * Live info is reset whether or not leaving worked, so local state always leaves the live.
 */
class LeaveLiveCallback(
    private val viewModel: LiveListStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        viewModel.logger.error("leaveLive onError: $error, $message")
        // The reset runs before completionHandler, so the handler already sees an empty LiveInfo.
        viewModel.liveInfoFlow.value = LiveInfo()
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess() {
        viewModel.logger.info("leaveLive onSuccess")
        viewModel.liveInfoFlow.value = LiveInfo()
        completionHandler?.onSuccess()
    }
}
