/*
 * Keeps one TUIVideoView stacked above a host FrameLayout and shows the owner's remote video in
 * it. The first sync overload turns a top offset into a square frame and hands it to the Rect
 * overload. That overload checks its inputs, places the view, sets fill rendering and binds the
 * stream through CoGuestFloatVideoBinder. hide and takeBoundOwnerId release the binding and hide
 * the view. All calls share the weak host and view references and boundOwnerId, where an empty
 * string means nothing is bound.
 */
package com.callanex.uikit.livekit.common

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.trtc.TRTCCloudDef
import java.lang.ref.WeakReference

/**
 * 在宿主 FrameLayout 之上叠放 Owner 远端画面。
 */
object CoGuestChatRoomOwnerVideoOverlay {
    /**
     * Marks the overlay child so hide and ensureVideoView can find it in the host after
     * videoViewRef has been cleared.
     */
    private const val OVERLAY_TAG = "chatroom_owner_video_overlay"

    private var hostRef: WeakReference<FrameLayout>? = null
    private var videoViewRef: WeakReference<TUIVideoView>? = null
    private var boundOwnerId: String = ""

    fun sync(host: FrameLayout, enabled: Boolean, ownerId: String, topInHostPx: Int) {
        val hostWidth = if (host.width > 0) host.width else 0
        // The frame is a square a third of the host width, at the left edge: width 1080 and
        // topInHostPx 200 give Rect(0, 200, 360, 560); zero width or a negative top gives null and
        // the view is hidden.
        val side = if (hostWidth > 0) hostWidth / 3 else 0
        val targetFrame = if (side > 0 && topInHostPx >= 0) {
            Rect(0, topInHostPx, side, topInHostPx + side)
        } else {
            null
        }
        sync(host, enabled, ownerId, targetFrame)
    }

    fun sync(host: FrameLayout, enabled: Boolean, ownerId: String, frameInHost: Rect?) {
        val trimmedOwnerId = ownerId.trim()
        // A rect with zero width or height is treated as no frame.
        val frame = frameInHost?.takeIf { it.width() > 0 && it.height() > 0 }
        if (!enabled || trimmedOwnerId.isEmpty() || host.width <= 0 || frame == null) {
            // The reason names the first failed check, in the order the condition tests them.
            hide(
                when {
                    !enabled -> "disabled"
                    trimmedOwnerId.isEmpty() -> "no_owner"
                    host.width <= 0 -> "host_zero"
                    else -> "no_frame"
                },
            )
            return
        }
        // The host is kept so hide can still search its children if the view reference is gone.
        hostRef = WeakReference(host)
        val videoView = ensureVideoView(host)
        val params = (videoView.layoutParams as? FrameLayout.LayoutParams)
            ?: FrameLayout.LayoutParams(frame.width(), frame.height())
        params.width = frame.width()
        params.height = frame.height()
        params.leftMargin = frame.left
        params.topMargin = frame.top
        // START|TOP gravity makes the margins measure from the host's top-left corner, matching
        // the frame's coordinates.
        params.gravity = Gravity.START or Gravity.TOP
        videoView.layoutParams = params
        videoView.visibility = View.VISIBLE
        videoView.bringToFront()
        applyFillRenderMode(trimmedOwnerId)
        // Set before pinRemoteVideo because its posted retry compares against this value.
        boundOwnerId = trimmedOwnerId
        pinRemoteVideo(trimmedOwnerId, videoView)
        CoGuestChatRoomVideoTrace.log(
            "overlay.sync",
            "ownerId=$trimmedOwnerId, frame=${frame.left},${frame.top},${frame.width()}x${frame.height()}, attached=${videoView.isAttachedToWindow}",
        )
    }

    /**
     * Releases the binder's hold only when an owner is bound, and always clears boundOwnerId.
     */
    fun hide(reason: String = "hide") {
        val host = hostRef?.get()
        val videoView = videoViewRef?.get()
        val ownerId = boundOwnerId
        if (videoView != null) {
            if (ownerId.isNotEmpty()) {
                CoGuestFloatVideoBinder.relinquishView(ownerId, videoView)
                CoGuestChatRoomVideoTrace.log("overlay.hide", "reason=$reason, ownerId=$ownerId")
            }
            videoView.visibility = View.GONE
        } else if (host != null) {
            (0 until host.childCount).mapNotNull { host.getChildAt(it) }
                .filter { it.tag == OVERLAY_TAG }
                .forEach { view ->
                    if (ownerId.isNotEmpty() && view is TUIVideoView) {
                        CoGuestFloatVideoBinder.relinquishView(ownerId, view)
                    }
                    view.visibility = View.GONE
                }
        }
        boundOwnerId = ""
    }

    /**
     * The id is read first because hide empties it.
     */
    fun takeBoundOwnerId(): String {
        val ownerId = boundOwnerId
        hide("relinquish")
        return ownerId
    }

    /**
     * Tries the remembered view if it is still in this host, then a tagged child of the host, and
     * creates a view only if neither exists.
     */
    private fun ensureVideoView(host: FrameLayout): TUIVideoView {
        val existing = videoViewRef?.get()
        if (existing != null) {
            if (existing.parent === host) {
                return existing
            }
            (existing.parent as? ViewGroup)?.removeView(existing)
        }

        val reuse = (0 until host.childCount).asSequence().map { host.getChildAt(it) }.firstOrNull {
            it.tag == OVERLAY_TAG && it is TUIVideoView
        } as? TUIVideoView
        if (reuse != null) {
            videoViewRef = WeakReference(reuse)
            return reuse
        }

        return TUIVideoView(host.context).apply {
            tag = OVERLAY_TAG
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // A high elevation and Z lift draw the overlay above its sibling views.
            elevation = 120f
            translationZ = 120f
            // Zero size until sync sets the real layout params.
            layoutParams = FrameLayout.LayoutParams(0, 0)
            host.addView(this)
            videoViewRef = WeakReference(this)
        }
    }

    private fun pinRemoteVideo(ownerId: String, videoView: TUIVideoView) {
        CoGuestFloatVideoBinder.forceBind(ownerId, videoView, false)
        // A view not yet in a window gets one more bind after layout, skipped if hide or another
        // owner has changed boundOwnerId in the meantime.
        if (!videoView.isAttachedToWindow) {
            videoView.post {
                if (boundOwnerId != ownerId) {
                    return@post
                }
                CoGuestFloatVideoBinder.forceBind(ownerId, videoView, false)
            }
        }
    }

    private fun applyFillRenderMode(userId: String) {
        // Any failure here is swallowed; both the big and small streams get fill mode, whichever
        // one arrives.
        runCatching {
            val trtc = TUIRoomEngine.sharedInstance().trtcCloud
            val params = TRTCCloudDef.TRTCRenderParams().apply {
                fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
            }
            trtc.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, params)
            trtc.setRemoteRenderParams(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, params)
        }
    }
}
