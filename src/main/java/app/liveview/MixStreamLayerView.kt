/*
 * A frame layout that hosts one video view whose lifetime follows window attachment. The video
 * view is created and added at full size on attach, then removed and dropped on detach, so
 * getTUIVideoView returns null before the first attach and after each detach. mixStreamUserId is
 * only stored here for callers.
 */
package app.liveview

import android.content.Context
import android.widget.FrameLayout
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory

class MixStreamLayerView(context: Context, roomId: String) : FrameLayout(context) {
    private val objectId = hashCode()
    private val logger = LoggerFactory.create(
        "MixStreamLayerView", "file",
        "AtomicXCore-Live", "MixStreamLayerView"
    )

    private var videoView: TUIVideoView? = null
    var mixStreamUserId: String = ""

    init {
        logger.log(0, "new OID:$objectId, roomId:$roomId")
    }

    fun getTUIVideoView(): TUIVideoView? = videoView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Built from the application context rather than this view's own context, and rebuilt on
        // every attach.
        videoView = TUIVideoView(context.applicationContext)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        videoView?.let { addView(it, layoutParams) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logger.log(0, "MixStreamLayerLayout cleanup OID:$objectId")
        videoView?.let { removeView(it) }
        videoView = null
    }
}
