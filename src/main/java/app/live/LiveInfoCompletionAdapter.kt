/*
 * Bridges a LiveInfo completion to the deprecated live core: success refreshes its room state and
 * forwards a converted live info, and failure notifies its callback handler before forwarding the
 * error.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import app.live.room.LiveInfoConverter
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated

/**
 * CompletionHandler adapter for LiveInfo operations
 */
class LiveInfoCompletionAdapter(
    private val liveCore: LiveCoreViewDeprecated,
    private val callback: TUILiveListManager.LiveInfoCallback?
) : LiveInfoCompletionHandler {

    override fun onSuccess(liveInfo: LiveInfo) {
        liveCore.coreStateProvider.updateRoomState(liveInfo)
        // callback may be null; the core's room state is updated either way.
        callback?.onSuccess(LiveInfoConverter.toTuiLiveInfo(liveInfo))
    }

    override fun onFailure(code: Int, desc: String) {
        liveCore.callbackHandler.onLiveInfoFailed(liveCore.liveId)
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }
}
