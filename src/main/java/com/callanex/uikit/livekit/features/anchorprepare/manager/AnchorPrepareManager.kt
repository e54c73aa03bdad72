package com.callanex.uikit.livekit.features.anchorprepare.manager

import com.callanex.uikit.livekit.features.anchorprepare.PrepareState
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

/**
 * Holds the live being prepared: the LiveInfo the anchor will start with and the page's
 * [PrepareState]. The prepare sheets change the live through it.
 */
class AnchorPrepareManager(liveInfo: LiveInfo) {
    val state = PrepareState()

    var liveInfo: LiveInfo = liveInfo
        private set

    init {
        state.roomName.value = liveInfo.liveName
        state.roomCover.value = liveInfo.coverURL
        if (liveInfo.seatLayoutTemplateID > 0 && LivePrepareSession.coGuestTemplateId == 0) {
            LivePrepareSession.coGuestTemplateId = liveInfo.seatLayoutTemplateID
        }
    }

    fun setRoomName(name: String) {
        liveInfo.liveName = name
        state.roomName.value = name
    }

    /** A cover the anchor picked and the host app stored; it becomes the room cover. */
    fun publishCover(url: String) {
        liveInfo.coverURL = url
        state.publishedCoverURL.value = url
        state.roomCover.value = url
    }

    /** Starts the live with the seat template of the chosen co-guest mode. */
    fun setCoGuestTemplate(templateId: Int) {
        LivePrepareSession.coGuestTemplateId = templateId
        LivePrepareSession.coGuestTemplateConfigured = templateId > 0
        if (templateId > 0) liveInfo.seatLayoutTemplateID = templateId
    }

    fun clearCoGuestTemplate() {
        LivePrepareSession.coGuestTemplateConfigured = false
        LivePrepareSession.coGuestTemplateId = 0
    }

    /** The intro is carried in the room metadata as the flag followed by the text, e.g. "1hello". */
    fun setLiveIntroState(enabled: Boolean, content: String) {
        liveInfo.metaData = liveInfo.metaData + (META_KEY_INTRO to (if (enabled) "1" else "0") + content)
    }

    companion object {
        const val META_KEY_INTRO = "intro"
    }
}
