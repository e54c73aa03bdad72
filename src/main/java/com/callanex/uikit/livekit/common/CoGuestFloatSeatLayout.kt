package com.callanex.uikit.livekit.common

import android.view.View
import android.view.ViewGroup
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView

/**
 * Seat layout helpers around the float co-guest canvas: list previews show the anchor alone, and
 * the seat geometry can be logged when something sits in the wrong place.
 */
object CoGuestFloatSeatLayout {

    /** A grid (chat-room) canvas does not fit a list card, so such previews are not shown. */
    @JvmStatic
    fun isListPreviewGridCanvas(roomId: String?): Boolean {
        if (roomId.isNullOrBlank()) return false
        val templateId = runCatching { LiveSeatStore.create(roomId).liveSeatState.canvas.value.templateID }.getOrDefault(0)
        return CoGuestTemplatePolicy.isGridTemplate(templateId)
    }

    /**
     * Keeps only the largest video (the anchor's full picture) of a list preview visible; the
     * co-guest cards over it are hidden.
     */
    fun applyListPreviewHostOnly(liveCoreView: LiveCoreView?, ownerUserId: String?, roomId: String?) {
        val core = liveCoreView ?: return
        val videos = ArrayList<TUIVideoView>()
        collectVideos(core, videos)
        val host = videos.maxByOrNull { it.width.toLong() * it.height } ?: return
        videos.forEach { it.visibility = if (it === host) View.VISIBLE else View.INVISIBLE }
        CoGuestFloatTrace.audience("listPreview.hostOnly", "roomId=$roomId, ownerId=$ownerUserId, hidden=${videos.size - 1}")
    }

    /** Shows every video of the preview again. */
    fun clearListPreviewHostOnly(liveCoreView: LiveCoreView?) {
        val core = liveCoreView ?: return
        val videos = ArrayList<TUIVideoView>()
        collectVideos(core, videos)
        videos.forEach { it.visibility = View.VISIBLE }
    }

    /** Logs where each video of the live sits relative to the container and the function bar. */
    fun logSeatGeometry(
        tag: String,
        container: ViewGroup,
        contentView: LiveCoreView?,
        liveId: String,
        ownerId: String,
        functionView: View?,
    ) {
        val videos = ArrayList<TUIVideoView>()
        contentView?.let { collectVideos(it, videos) }
        val location = IntArray(2)
        val rects = videos.joinToString(";") { video ->
            video.getLocationOnScreen(location)
            "${location[0]},${location[1]},${video.width}x${video.height},visible=${video.visibility == View.VISIBLE}"
        }
        functionView?.getLocationOnScreen(location)
        CoGuestFloatTrace.host(
            "geometry.$tag",
            "liveId=$liveId, ownerId=$ownerId, container=${container.width}x${container.height}, " +
                "functionTop=${if (functionView != null) location[1] else -1}, videos=$rects",
        )
    }

    private fun collectVideos(view: View, out: MutableList<TUIVideoView>) {
        if (view is TUIVideoView) {
            out.add(view)
            return
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectVideos(view.getChildAt(i), out)
    }
}
