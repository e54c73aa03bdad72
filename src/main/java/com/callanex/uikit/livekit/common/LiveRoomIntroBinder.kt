/*
 * Applies an anchor's intro edit to a live that is already running, and only when the prepare
 * session marks the user as anchor and a live with a non-blank ID is current. The intro is first
 * sent through LiveListStore's metadata update. It is then shown as a local tip in that live's
 * BarrageStore. The metadata write runs asynchronously and its outcome only reaches the log, so
 * the local tip is appended whether or not the write succeeds.
 */
package com.callanex.uikit.livekit.common

import android.content.Context
import com.callanex.uikit.livekit.component.barrage.BarrageListView
import com.callanex.uikit.livekit.features.anchorprepare.manager.AnchorPrepareManager
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * Keeps the live intro in step with the anchor's edits: the room metadata carries it for viewers
 * and the anchor's public screen shows the new intro card.
 */
object LiveRoomIntroBinder {
    private val LOGGER = LiveKitLogger.getCommonLogger("LiveRoomIntroBinder")

    /** Does nothing before the live starts; the prepare page's edit goes out with the live. */
    @JvmStatic
    fun refreshAfterHostEdit(context: Context, enabled: Boolean, content: String) {
        if (!LivePrepareSession.livingAsAnchor) return
        // An exception from the store becomes null here, so a missing store or live returns
        // quietly.
        val live = runCatching { LiveListStore.shared().liveState.currentLive.value }.getOrNull() ?: return
        if (live.liveID.isBlank()) return
        // The wire text is one flag character followed by the raw text: enabled "Hi" becomes
        // "1Hi", and disabled "Hi" becomes "0Hi". The text is kept even when disabled.
        val wire = (if (enabled) "1" else "0") + content
        LiveListStore.shared().updateLiveMetaData(
            hashMapOf(AnchorPrepareManager.META_KEY_INTRO to wire),
            object : CompletionHandler {
                override fun onSuccess() {}

                override fun onFailure(code: Int, desc: String) {
                    LOGGER.warn("update intro failed code=$code desc=$desc")
                }
            },
        )
        // A disabled or blank intro still reaches the metadata above but adds no intro card.
        if (!enabled || content.isBlank()) return
        // When the owner's userID is blank, the sender falls back to the logged-in user's ID.
        BarrageStore.create(live.liveID).appendLocalTip(
            Barrage(
                liveID = live.liveID,
                sender = LiveUserInfo(
                    userID = live.liveOwner.userID.ifBlank { TUILogin.getUserId().orEmpty() },
                    userName = live.liveOwner.userName,
                    avatarURL = live.liveOwner.avatarURL,
                ),
                textContent = content,
                businessId = BarrageListView.INTRO_BUSINESS_ID,
            )
        )
    }
}
