/*
 * Live summary store tied to the room lifecycle. beforeEnterRoom adds the statistics observer,
 * afterEnterRoom asks the engine for statistics, and LiveStatisticsHandler publishes the reply
 * into summaryFlow and starts the update job. leaveRoom removes the observer and cancels that job.
 * summaryFlow, summaryJob and scope are public so that the handler can write them.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import listeners.Logger
import app.gift.store.LogHelper
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryData
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryState
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class LiveSummaryStoreImpl(val liveID: String) : LiveSummaryStore(), LiveRoomLifecycle {
    /**
     * Holds a default LiveSummaryData until the first successful statistics reply.
     */
    val summaryFlow = MutableStateFlow(LiveSummaryData())
    val logger: Logger = LoggerFactory.create(
        "LiveSummaryStoreImpl", "file",
        "AtomicXCore-Live",
        "LiveSummaryStoreImpl"
    )
    private val liveListManager: TUILiveListManager =
        (TUIRoomEngine.sharedInstance().getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER)
                as TUILiveListManager)
    private val liveListObserver = LiveStatisticsObserver(this)
    /**
     * Written by LiveStatisticsHandler on each successful reply and reset to null on leaveRoom.
     */
    var summaryJob: Job? = null
    /**
     * leaveRoom cancels only summaryJob; this scope itself is never cancelled here.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    private val summaryState = LiveSummaryState(summaryFlow)

    override fun beforeEnterRoom(liveID: String) {
        LogHelper.log(0, logger, "API: beforeEnterRoom called with liveID=", liveID, "message")
        liveListManager.addObserver(liveListObserver)
    }

    override fun afterEnterRoom(liveInfo: LiveInfo) {
        logger.log(0, "API: afterEnterRoom called with liveInfo=$liveInfo")
        // The request uses the constructor's liveID, not liveInfo.liveID.
        liveListManager.getLiveStatistics(liveID, LiveStatisticsHandler(this))
    }

    override fun leaveRoom(liveID: String) {
        LogHelper.log(0, logger, "API: leaveRoom called with liveID=", liveID, "message")
        liveListManager.removeObserver(liveListObserver)
        summaryJob?.cancel()
        summaryJob = null
    }

    override val liveSummaryState: LiveSummaryState get() = summaryState
}
