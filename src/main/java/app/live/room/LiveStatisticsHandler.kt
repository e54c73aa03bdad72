/*
 * Handles the reply to a statistics request: on success it publishes the figures to the store's
 * summary flow and starts SummaryUpdateLoop in the store's scope; on failure it only logs.
 */
package app.live.room

import app.barrage.BarrageLog
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import app.live.callback.SummaryUpdateLoop
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryData
import kotlinx.coroutines.launch

class LiveStatisticsHandler(private val store: LiveSummaryStoreImpl) : TUILiveListManager.LiveStatisticsCallback {
    override fun onSuccess(statisticData: TUILiveListManager.LiveStatisticsData) {
        BarrageLog.logMessage(0, store.logger, "Response: getLiveStatistics success",
            "message", "Response: getLiveStatistics success")
        store.summaryFlow.value = LiveSummaryData(
            statisticData.liveDuration,
            statisticData.totalViewers,
            statisticData.totalGiftsSent,
            statisticData.totalUniqueGiftSenders,
            statisticData.totalGiftCoins,
            statisticData.totalLikesReceived,
            statisticData.totalMessageCount
        )
        // The previous job is cancelled before a new one is launched, so a repeated statistics
        // reply leaves only one update loop running.
        store.summaryJob?.cancel()
        store.summaryJob = null
        store.summaryJob = store.scope.launch { SummaryUpdateLoop(store) }
    }

    /**
     * On failure summaryFlow keeps its earlier value and no update loop is started.
     */
    override fun onError(error: TUICommonDefine.Error?, message: String?) {
        store.logger.log(2, "Response: getLiveStatistics failed error=$error, message=$message")
    }
}
