package io.trtc.tuikit.atomicxcore.api.live

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager

/**
 * onSuccess receives the statistics of the live that just ended.
 */
interface StopLiveCompletionHandler {
    fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData)

    fun onFailure(code: Int, desc: String)
}
