package com.callanex.uikit.livekit.livestream

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.LiveHostSession
import com.callanex.uikit.livekit.common.LiveKitLogger
import com.callanex.uikit.livekit.common.LiveRoomMeta
import com.callanex.uikit.livekit.features.anchorboardcast.AnchorView
import com.callanex.uikit.livekit.features.anchorprepare.AnchorPrepareView
import com.callanex.uikit.livekit.features.endstatistics.AnchorEndStatisticsView
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveRoomSettingBridge
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import kotlin.jvm.internal.Ref

/**
 * The anchor's screen: the prepare page first, then the live. Name and cover edits on the prepare
 * page are saved to the host app's backend as they happen; the live starts once they are saved.
 */
class VideoLiveAnchorActivity : AppCompatActivity(), VideoLiveKit.LiveScreen {

    internal var lastRoomName: String = ""
    internal var lastRoomCover: String = ""
    internal var roomNameUpdateTask: Runnable? = null
    internal val roomInfoUpdateHandler = Handler(Looper.getMainLooper())

    override var roomId: String = ""
        private set

    private val logger = LiveKitLogger.getLiveStreamLogger("VideoLiveAnchorActivity")
    private lateinit var liveInfo: LiveInfo
    private var prepareView: AnchorPrepareView? = null
    private var anchorView: AnchorView? = null
    private var roomInfoUpdating = false
    private var continuePending = false
    private var entering = false

    private val pickCover = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) prepareView?.onCoverPicked(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = intent.getStringExtra(VideoLiveKit.EXTRA_ROOM_ID).orEmpty()
        val pending = VideoLiveKit.takePendingAnchorLive(roomId)
        if (pending == null) {
            // Recreated after the process was gone: the live's data is lost, so the screen closes.
            finish()
            return
        }
        liveInfo = pending
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        VideoLiveKit.onScreenStarted(this)
        showPrepare()
    }

    override fun onResume() {
        super.onResume()
        anchorView?.onHostResumed()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val live = anchorView
        if (live != null) {
            live.confirmEndLive()
            return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onDestroy() {
        roomNameUpdateTask?.let { roomInfoUpdateHandler.removeCallbacks(it) }
        prepareView?.release()
        anchorView?.let { view ->
            // Leaving the screen ends the live, unless the live already ended.
            if (LiveHostSession.active) view.endLive(null)
            view.release()
        }
        VideoLiveKit.onScreenDestroyed(this)
        super.onDestroy()
    }

    override fun leaveForAccountSwitch(callback: TUIRoomDefine.ActionCallback) {
        val live = anchorView
        if (live == null) {
            finish()
            callback.onSuccess()
            return
        }
        live.endLive { ok ->
            finish()
            if (ok) callback.onSuccess() else callback.onError(TUICommonDefine.Error.FAILED, "end live failed")
        }
    }

    override fun bringToFront() {
        val intent = android.content.Intent(this, VideoLiveAnchorActivity::class.java)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Saves the edited name and / or cover; a null value is not part of the update. Unchanged
     * values are not sent again.
     */
    internal fun updateEditableRoomInfo(roomName: String? = null, roomCover: String? = null) {
        val name = roomName?.takeIf { it != lastRoomName }
        val cover = roomCover?.takeIf { it != lastRoomCover }
        if (name == null && cover == null) return
        roomInfoUpdating = true
        AnchorRoomInfoUpdateController.updateRoomInfo(
            liveInfo.liveID,
            name,
            cover,
            VideoLiveAnchorRoomInfoUpdateCallback(name, cover, this),
        )
    }

    /** A start that waited for the save goes on once it finished, whatever its outcome. */
    internal fun finishRoomInfoUpdate(success: Boolean) {
        roomInfoUpdating = false
        logger.info("room info update finished success=$success")
        if (continuePending) {
            continuePending = false
            continueIntoLive()
        }
    }

    /** Sets the anchor's profile in the room service, then enters the live. */
    internal fun continueIntoLive() {
        if (isFinishing || isDestroyed || anchorView != null) return
        if (roomInfoUpdating) {
            continuePending = true
            return
        }
        val owner = liveInfo.liveOwner
        TUIRoomEngine.setSelfInfo(owner.userName, owner.avatarURL, SelfProfileSetCallback { enterLive() })
    }

    private fun showPrepare() {
        val view = AnchorPrepareView(this)
        prepareView = view
        view.init(liveInfo)
        view.onClose = { finish() }
        view.onPickCover = { pickCover.launch("image/*") }
        view.onStartLive = { onStartClicked() }
        setContentView(view)
        val initialName = Ref.BooleanRef().apply { element = true }
        val initialCover = Ref.BooleanRef().apply { element = true }
        val nameObserver = RoomNameObserver(initialName, this)
        val coverObserver = RoomCoverObserver(view.state, initialCover, this)
        view.state.roomName.observe(this, ObserverFunctionWrapper { nameObserver(it as String?) })
        view.state.roomCover.observe(this, ObserverFunctionWrapper { coverObserver(it as String?) })
    }

    private fun onStartClicked() {
        if (entering) return
        entering = true
        // A pending name edit is saved now instead of after its delay.
        roomNameUpdateTask?.let { task ->
            roomInfoUpdateHandler.removeCallbacks(task)
            roomNameUpdateTask = null
            task.run()
        }
        // The live starts once the prepare settings are saved, or after 3 s at the latest.
        val resumed = Ref.BooleanRef()
        val resume = ResumeOnceAction(resumed, this, ContinueIntoLiveAction(this))
        roomInfoUpdateHandler.postDelayed({ resume() }, 3000L)
        LiveRoomSettingBridge.flushPre { success, message ->
            if (!success && message.isNotBlank()) logger.warn("flush prepare settings failed: $message")
            resume()
        }
    }

    private fun enterLive() {
        val prepare = prepareView ?: return
        if (isFinishing || isDestroyed || anchorView != null) return
        val info = prepare.preparedLiveInfo()
        info.metaData = LiveRoomMeta.packForWrite(info.metaData, info.liveID)
        liveInfo = info
        prepare.release()
        prepareView = null
        val view = AnchorView(this)
        anchorView = view
        view.init(info)
        view.onLiveEnded = { statistics ->
            // The live is over: its summary takes the screen until the anchor leaves it.
            anchorView = null
            val summary = AnchorEndStatisticsView(this)
            summary.onClose = { finish() }
            setContentView(summary)
            summary.init(view.liveInfo.liveID, view.liveInfo.liveOwner.userName, statistics)
        }
        setContentView(view)
        view.startLive { success, message ->
            if (!success) {
                Toast.makeText(this, message.ifBlank { getString(R.string.livekit_start_live_failed) }, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
