/*
 * Handles the engine's stop-live result by clearing the store's current live info, then passing
 * the outcome to the optional caller handler, with the statistics on success.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler

class EndLiveCallback(
    private val viewModel: LiveListStoreImpl,
    private val endLiveHandler: StopLiveCompletionHandler?
) : TUILiveListManager.StopLiveCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        viewModel.logger.error("endLive onError: $error, $message")
        // Live info is reset even on failure, so the store reports no current live after any stop
        // attempt; the handler runs after the reset and sees the cleared state.
        viewModel.liveInfoFlow.value = LiveInfo()
        endLiveHandler?.onFailure(error.value, message)
    }

    override fun onSuccess(statisticData: TUILiveListManager.LiveStatisticsData) {
        viewModel.logger.info("endLive onSuccess")
        viewModel.liveInfoFlow.value = LiveInfo()
        endLiveHandler?.onSuccess(statisticData)
    }
}
