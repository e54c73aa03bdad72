package app.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler

/**
 * Adapts a stop-live result to a StopLiveCallback. Unlike StopLiveActionCallbackAdapter, it passes the
 * statistics through. A null callback ignores both results.
 */
internal class StopLiveCallbackAdapter(private val callback: TUILiveListManager.StopLiveCallback?) : StopLiveCompletionHandler {
    override fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData) {
        callback?.onSuccess(statisticsData)
    }

    override fun onFailure(code: Int, desc: String) {
        // The raw int code is mapped with Error.fromInt before being passed on.
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }
}
