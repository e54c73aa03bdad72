package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import com.callanex.uikit.livekit.common.LiveRoomMeta
import com.callanex.uikit.livekit.component.audiencelist.AudienceListView
import com.callanex.uikit.livekit.component.roominfo.LiveInfoView
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

/**
 * Live-time behaviour of the account / stats layout.
 *
 * The mode is decoded from the room's meta config (`accountAreaMode`),
 * mirrored into [LivePrepareSession] while living as anchor, and applied
 * live by re-rendering the views.
 */
object LiveAccountAreaStyle {

    /** Live-time mode. */
    @Volatile
    var runtime: LivePrepareAccountAreaStyle = LivePrepareAccountAreaStyle.ONLINE
        private set

    /**
     * Unwraps the ContextWrapper chain until an Activity is found. Returns null when the chain
     * ends in a non-Activity context, such as the application context.
     */
    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /** The int a mode is carried as on the wire. */
    fun wireOf(style: LivePrepareAccountAreaStyle = runtime): Int = when (style) {
        LivePrepareAccountAreaStyle.ONLINE -> 1
        LivePrepareAccountAreaStyle.VERIFIED -> 2
        LivePrepareAccountAreaStyle.TITLE -> 3
    }

    /**
     * Any unknown value, including 0 and negatives, falls back to ONLINE. So wireOf(fromWire(x))
     * returns x only for 1, 2 and 3.
     */
    fun fromWire(mode: Int): LivePrepareAccountAreaStyle = when (mode) {
        2 -> LivePrepareAccountAreaStyle.VERIFIED
        3 -> LivePrepareAccountAreaStyle.TITLE
        else -> LivePrepareAccountAreaStyle.ONLINE
    }

    /**
     * Apply the mode carried by the room's meta config. Returns true when
     * the mode changed, so the caller re-renders.
     */
    fun applyFromMeta(map: Map<String, String>?): Boolean {
        val mode = fromWire(LiveRoomMeta.decodeCfg(map).accountAreaMode)
        // Computed before runtime is overwritten. Otherwise it would always compare equal.
        val changed = runtime != mode
        runtime = mode
        // Mirror the change into the session while living as anchor.
        if (LivePrepareSession.livingAsAnchor) LivePrepareSession.accountAreaStyle = mode
        return changed
    }

    /** Pick up the mode stored in the session, without re-rendering. */
    fun applyFromSession() {
        runtime = LivePrepareSession.accountAreaStyle
    }

    /** Walk the host's window view tree and re-render every account/stats view. */
    fun applyToActivity(context: Context) {
        val root = findActivity(context)?.window?.decorView ?: return
        var infoView: LiveInfoView? = null
        var audienceList: AudienceListView? = null
        // The view types are matched before ViewGroup, so their children are never searched. If
        // several views of one type exist, the last one found depth-first wins.
        fun walk(v: View) {
            when (v) {
                is LiveInfoView -> infoView = v
                is AudienceListView -> audienceList = v
                is ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        walk(root)
        applyToViews(infoView, audienceList)
    }

    /** Same, for callers that already hold the two views. */
    fun applyToViews(infoView: LiveInfoView?, audienceList: AudienceListView?) {
        infoView?.applyAccountAreaStyle(runtime)
        audienceList?.applyAccountAreaStyle(runtime)
    }

    /**
     * Resets only the live-time value. The session's stored style is left unchanged.
     */
    fun clear() {
        runtime = LivePrepareAccountAreaStyle.ONLINE
    }

    /**
     * Push the live-time mode into the living room's config, only while
     * living as anchor and in a room with an id.
     */
    fun syncToLiveMetaIfLiving() {
        if (!LivePrepareSession.livingAsAnchor) return
        // Any failure reading the current live becomes "", which counts as having no room.
        val roomId = runCatching {
            LiveListStore.shared().liveState.currentLive.value.liveID
        }.getOrDefault("")
        if (roomId.isBlank()) return
        LiveRoomMeta.patchCfg { it.copy(accountAreaMode = wireOf()) }
    }
}
