/*
 * Tracks the host's live session in three volatile fields: active, handingOff and roomId. The mark
 * methods move between started, handing off, taken over and ended, and each one mirrors the
 * anchor-living flag into LivePrepareSession. markEnded also clears the prepare-session mirror and
 * anonymous-viewer state. Each field is volatile on its own, so readers may see them updated one
 * at a time rather than together.
 */
package com.callanex.uikit.livekit.common

import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import kotlin.jvm.JvmStatic

/**
 * 主播端直播会话状态（无 ViewModel）。
 */
object LiveHostSession {
    @Volatile
    var active: Boolean = false
        private set

    @Volatile
    var handingOff: Boolean = false
        private set

    @Volatile
    var roomId: String = ""
        private set

    @JvmStatic
    fun markStarted(roomId: String) {
        // A blank id makes this a no-op, unlike markHandingOff and markTakenOver, which still set
        // the flags and keep the previous roomId.
        if (roomId.isBlank()) return
        this.roomId = roomId
        active = true
        handingOff = false
        LivePrepareSession.setLivingAsAnchor(true)
    }

    @JvmStatic
    fun markHandingOff(roomId: String) {
        if (roomId.isNotBlank()) this.roomId = roomId
        active = true
        handingOff = true
        LivePrepareSession.setLivingAsAnchor(true)
    }

    @JvmStatic
    fun markTakenOver(roomId: String = this.roomId) {
        if (roomId.isNotBlank()) this.roomId = roomId
        active = true
        handingOff = false
        LivePrepareSession.setLivingAsAnchor(true)
    }

    @JvmStatic
    fun markEnded() {
        active = false
        handingOff = false
        roomId = ""
        LivePrepareSession.setLivingAsAnchor(false)
        LivePrepareSession.clearSessionMirror()
        LiveViewerAnonymous.clear()
    }

    @JvmStatic
    fun belongsTo(targetRoomId: String?): Boolean {
        if (!active) return false
        // While active, a missing id on either side counts as a match.
        if (roomId.isBlank() || targetRoomId.isNullOrBlank()) return true
        return roomId == targetRoomId
    }

    @JvmStatic
    fun endLeftoverIfNeeded(preferredRoomId: String = roomId) {
        if (!active) return
        // runCatching swallows any failure from endLive, so markEnded still resets the state.
        runCatching { LiveListStore.shared().endLive(null) }
        markEnded()
    }
}
