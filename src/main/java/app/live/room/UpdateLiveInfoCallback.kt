package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

/**
 * Passes the live info update result on. The new values reach liveInfoFlow through the engine's
 * onLiveInfoChanged event, not here.
 */
class UpdateLiveInfoCallback(
    private val viewModel: LiveListStoreImpl,
    private val modifyFlagList: List<LiveInfo.ModifyFlag>,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        viewModel.logger.error("updateLiveInfo onError: $error, $message, modifyFlagList:$modifyFlagList")
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess() {
        viewModel.logger.info("updateLiveInfo onSuccess, modifyFlagList:$modifyFlagList")
        completionHandler?.onSuccess()
    }
}
