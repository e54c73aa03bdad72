/*
 * Adapts a stop-live completion to a room-engine ActionCallback: success drops the statistics and
 * calls onSuccess, and failure maps the integer code through Error.fromInt. A null callback
 * ignores both.
 */
package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler

internal class StopLiveActionCallbackAdapter(private val callback: TUIRoomDefine.ActionCallback?) : StopLiveCompletionHandler {
    override fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData) {
        callback?.onSuccess()
    }

    override fun onFailure(code: Int, desc: String) {
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }
}
