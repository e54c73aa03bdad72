/*
 * A FrameLayout that shows one room participant's camera or screen video in a TUIVideoView,
 * handing rendering, info updates and touch handling to ParticipantViewHelper and
 * RoomVideoManager. Construction registers the view with the helper and makes it its own touch
 * listener. init must run before updateParticipant, updateStreamType, setActive or setFillMode,
 * because those force-unwrap streamType and participant. Each setter stores its value first and
 * only pushes it to the helper while the view is visible. Detaching stops the current user's
 * stream, and a width change may restart the camera stream at another quality.
 */
package io.trtc.tuikit.atomicxcore.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant
import listeners.Logger
import video.ParticipantViewHelper
import video.RenderEntry
import video.RoomVideoManager

class RoomParticipantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    /**
     * Identity hash captured once at construction, so it stays fixed for the life of this
     * instance.
     */
    internal val oid: Int = this.hashCode()

    internal val log: Logger = LoggerFactory.create("RoomParticipantView", "file", "AtomicXCore-Room", "RoomParticipantView")
    internal val roomEngine = TUIRoomEngine.sharedInstance()

    internal var participant: RoomParticipant? = null
    internal var streamType: VideoStreamType? = null
    internal var isActive = false
    internal var fillMode: FillMode? = null
    internal val videoView: TUIVideoView = TUIVideoView(context)

    internal var clickListener: OnClickListener? = null
    internal var measureLayoutRunnable: Runnable? = null

    init {
        ParticipantViewHelper.addVideoView(this)
        this.setOnTouchListener(this)
    }

    override fun onDetachedFromWindow() {
        val userId = participant?.userID
        // With no user there is no stream to stop, but super must still run so the detach
        // completes.
        if (userId.isNullOrEmpty()) {
            super.onDetachedFromWindow()
            return
        }
        // Only CAMERA and SCREEN stop a stream; a null stream type detaches without stopping
        // anything.
        when (streamType) {
            VideoStreamType.CAMERA -> RoomVideoManager.getInstance().stopCameraVideo(userId, videoView)
            VideoStreamType.SCREEN -> RoomVideoManager.getInstance().stopScreenVideo(userId, videoView)
            else -> {}
        }
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Height-only resizes and hidden views never trigger a restart.
        if (w == oldw || !ParticipantViewHelper.isViewVisible(this)) {
            return
        }

        val participant = participant ?: return
        val userId = participant.userID
        val manager = RoomVideoManager.getInstance()
        val view: View = videoView
        // No render entry means this user is not being rendered, so nothing is restarted.
        val entry: RenderEntry? = manager.renderEntries[userId]
        // Many streams in small views use the low-quality camera stream; restart when the required quality changes
        if (entry != null && (if (manager.activeStreams.size >= 5 && w <= 960)
                TUIRoomDefine.VideoStreamType.CAMERA_STREAM_LOW else TUIRoomDefine.VideoStreamType.CAMERA_STREAM)
            != entry.streamType
        ) {
            // Example: with 5 active streams and w = 800 the required type is CAMERA_STREAM_LOW,
            // so an entry on CAMERA_STREAM restarts; with w = 1080 CAMERA_STREAM is required.
            RoomVideoManager.getInstance().startCameraVideo(userId, videoView)
        }
    }

    override fun requestLayout() {
        super.requestLayout()
        // Posting queues the runnable to run after the current layout request instead of inside
        // it; if the runnable is null, nothing is posted.
        measureLayoutRunnable?.also {
            post(it)
        }
    }

    fun init(streamType: VideoStreamType, participant: RoomParticipant) {
        this.streamType = streamType
        this.participant = participant
        // Fields are stored even while hidden; only the push to the helper is skipped.
        if (ParticipantViewHelper.isViewVisible(this)) {
            ParticipantViewHelper.updateParticipantInfo(this, streamType, participant)
        }
    }

    fun updateParticipant(participant: RoomParticipant) {
        this.participant = participant
        if (ParticipantViewHelper.isViewVisible(this)) {
            // Throws NullPointerException if init has not set streamType yet.
            ParticipantViewHelper.updateParticipantInfo(this, streamType!!, participant)
        }
    }

    fun updateStreamType(streamType: VideoStreamType) {
        this.streamType = streamType
        if (ParticipantViewHelper.isViewVisible(this)) {
            ParticipantViewHelper.updateParticipantInfo(this, streamType, participant!!)
        }
    }

    fun setActive(active: Boolean) {
        this.isActive = active
        if (ParticipantViewHelper.isViewVisible(this)) {
            ParticipantViewHelper.updateParticipantInfo(this, streamType!!, participant!!)
        }
    }

    fun setFillMode(fillMode: FillMode) {
        this.fillMode = fillMode
        if (ParticipantViewHelper.isViewVisible(this)) {
            // The fill mode is applied by stream type and participant rather than through this
            // view.
            ParticipantViewHelper.updateFillMode(streamType!!, participant!!, fillMode)
        }
    }

    override fun setOnClickListener(clickListener: OnClickListener?) {
        super.setOnClickListener(clickListener)
        // The listener is registered with super and also kept in clickListener.
        this.clickListener = clickListener
    }

    internal var touchDownPointX = 0f
    internal var touchDownPointY = 0f

    internal var pressedPoint1X = 0f
    internal var pressedPoint1Y = 0f

    internal var pressedPoint2X = 0f
    internal var pressedPoint2Y = 0f

    internal var distBeforeMove = 0.0
    internal var distAfterMove = 0.0

    internal var isClickAction = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Every touch goes to the helper, and its return value decides whether the event is
        // consumed.
        return ParticipantViewHelper.handleTouchForCameraFocus(this, view, event)
    }
}
