package io.trtc.tuikit.atomicxcore.api.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.clearVideoViews
import app.live.initLayers
import app.live.onBattleStart
import app.live.room.SeatLayout
import app.live.subscribeCameraStatus
import app.live.subscribeCurrentLive
import app.live.unsubscribeDataAfterEnterRoom
import app.live.updateRemoteVideo
import app.liveview.BackgroundSeatView
import app.liveview.BattleWidgetsLayerView
import app.liveview.ForegroundSeatView
import app.liveview.MixStreamLayerView
import app.liveview.TemplateView
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleEndedReason
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleListener
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.Logger

/**
 * Video view of one live: the seat videos of liveId on five stacked layers (mixed stream, seat
 * videos, background widgets, foreground widgets, battle widgets). The layout follows the seat
 * list of the live while it is attached; the layer work itself lives in app.live.
 */
class LiveCoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Builds the seat widget views; without an adapter the seats show video only.
     */
    interface VideoViewAdapter {
        fun createCoGuestView(seatInfo: TUIRoomDefine.SeatFullInfo, viewLayer: ViewLayer): View?

        fun createCoHostView(seatInfo: TUIRoomDefine.SeatFullInfo, viewLayer: ViewLayer): View?

        fun createBattleView(battleUser: TUILiveBattleManager.BattleUser): View?

        fun createBattleContainerView(): View?
    }

    val oid: Int = hashCode()
    val logger: Logger = LoggerFactory.create("LiveCoreView", "file", "AtomicXCore-Live", "LiveCoreView")

    var liveId: String = ""
    var viewType: CoreViewType = CoreViewType.PLAY_VIEW
    var videoViewAdapter: VideoViewAdapter? = null
    var bigPlaceholderBitmap: Bitmap? = null
    var smallPlaceholderBitmap: Bitmap? = null
    val coreState: LiveCoreViewDefine.CoreState = LiveCoreViewDefine.CoreState()

    val seatStore: LiveSeatStore
        get() = LiveSeatStore.create(liveId)

    /** Video views of seats without a user of their own (mixed stream), by seat key. */
    val videoPlaceHolderMap = HashMap<String, TUIVideoView>()
    /** Video views by user ID. */
    val tuiVideoViewMap = HashMap<String, TUIVideoView>()
    val backgroundViewMap = HashMap<String, BackgroundSeatView>()
    val foregroundViewMap = HashMap<String, ForegroundSeatView>()

    lateinit var layoutMixStreamLayer: MixStreamLayerView
    lateinit var layoutMultiStreamLayer: TemplateView
    lateinit var layoutBackgroundWidgetsLayer: TemplateView
    lateinit var layoutForegroundWidgetsLayer: TemplateView
    lateinit var layoutBattleWidgetsLayerLayer: BattleWidgetsLayerView

    var isFullScreenLayout: Boolean = true
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    /** Elevation of a seat widget with zorder 0; higher zorders draw above. */
    var elevationBaseline: Float = 0f
    var lastSeatLayout: SeatLayout? = null
    var isBattleStartedWaitingSEI: Boolean = false

    var subscribeStateAfterEnterRoomJob: Job? = null
    var liveCoreViewImplObserver: TUIRoomObserver? = null
    var battleListenerImpl: BattleListener? = null

    private var subscribeJob: Job? = null

    init {
        initLayers()
    }

    /**
     * Lays out the battle widgets when a battle starts and removes them when it ends.
     */
    inner class BattleListenerImpl : BattleListener() {
        override fun onBattleStarted(battleInfo: BattleInfo, inviter: SeatUserInfo, invitees: List<SeatUserInfo>) {
            onBattleStart(inviter, invitees)
        }

        override fun onBattleEnded(battleInfo: BattleInfo, reason: BattleEndedReason?) {
            logger.log(0, "oid:$oid, onBattleEnded battleID:${battleInfo.battleID}")
            isBattleStartedWaitingSEI = false
            layoutBattleWidgetsLayerLayer.removeAllViews()
            for (foregroundView in foregroundViewMap.values) {
                val battleView = foregroundView.battleViewRef?.get() as? View ?: continue
                if (battleView.parent == foregroundView) {
                    foregroundView.removeView(battleView)
                }
                foregroundView.battleUser = null
                foregroundView.battleViewRef = null
            }
        }
    }

    /**
     * Shows the live roomId in this view. The video engine plays no stream ahead of entering the
     * room, so this binds the view to roomId and reports loading.
     */
    fun startPreviewLiveStream(roomId: String, isMuteAudio: Boolean, callback: TUIRoomDefine.PlayCallback?) {
        logger.log(0, "oid:$oid, startPreviewLiveStream roomId:$roomId, isMuteAudio:$isMuteAudio")
        liveId = roomId
        callback?.onLoading(roomId)
    }

    fun stopPreviewLiveStream(roomId: String) {
        logger.log(0, "oid:$oid, stopPreviewLiveStream roomId:$roomId")
        if (roomId != liveId) {
            return
        }
        clearVideoViews()
    }

    fun stopCamera() {
        DeviceStore.shared().closeLocalCamera()
    }

    fun updateVideoRenderState(userId: String, streamType: TUIRoomDefine.VideoStreamType, hasVideo: Boolean) {
        updateRemoteVideo(userId, streamType, hasVideo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeJob?.cancel()
        subscribeJob = CoroutineScope(Dispatchers.Main).launch {
            launch { subscribeCurrentLive() }
            launch { subscribeCameraStatus() }
        }
    }

    override fun onDetachedFromWindow() {
        subscribeJob?.cancel()
        subscribeJob = null
        unsubscribeDataAfterEnterRoom()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }
}
