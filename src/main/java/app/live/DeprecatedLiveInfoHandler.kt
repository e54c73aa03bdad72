/*
 * Handles the result of a live info request for the deprecated core view: success refreshes the
 * view's room state and converts the info for the list-manager callback, while failure is reported
 * to the view's callback handler with its live ID before the optional callback gets the mapped
 * error.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated
import app.live.room.LiveInfoConverter

class DeprecatedLiveInfoHandler(
    private val coreView: LiveCoreViewDeprecated,
    private val callback: TUILiveListManager.LiveInfoCallback?
) : LiveInfoCompletionHandler {

    override fun onSuccess(liveInfo: LiveInfo) {
        // Runs before the callback, so state read from coreStateProvider inside the callback
        // already reflects this liveInfo.
        coreView.coreStateProvider.updateRoomState(liveInfo)
        callback?.onSuccess(LiveInfoConverter.toTuiLiveInfo(liveInfo))
    }

    override fun onFailure(code: Int, desc: String) {
        coreView.callbackHandler.handleLiveInfoFailure(coreView.liveId)
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }
}
