package com.callanex.uikit.livekit.features.anchorprepare.view.function

import com.callanex.uikit.livekit.common.LiveRoomMeta

/**
 * How tall the public screen (comment area) is and how large its text, for the anchor from the
 * prepare session and for viewers from the room metadata.
 */
object LivePublicScreenStyle {

    @Volatile
    var height: LivePreparePublicScreenHeight = LivePreparePublicScreenHeight.MEDIUM
        private set

    @Volatile
    var font: LivePreparePublicScreenFont = LivePreparePublicScreenFont.MEDIUM
        private set

    fun applyFromSession() {
        height = LivePrepareSession.publicScreenState.height
        font = LivePrepareSession.publicScreenState.font
    }

    /** Takes the style the anchor published; true when it changed. Codes 1..3, 0 keeps the current. */
    fun applyFromMeta(meta: Map<String, String>?): Boolean {
        val ui = LiveRoomMeta.decodeUi(meta)
        val nextHeight = LivePreparePublicScreenHeight.values().getOrNull(ui.screenHeight - 1) ?: height
        val nextFont = LivePreparePublicScreenFont.values().getOrNull(ui.fontSize - 1) ?: font
        val changed = nextHeight != height || nextFont != font
        height = nextHeight
        font = nextFont
        return changed
    }

    /** Publishes the anchor's style to the viewers while living. */
    fun syncToLiveMetaIfLiving() {
        if (!LivePrepareSession.livingAsAnchor) return
        LiveRoomMeta.patchUi { it.copy(screenHeight = height.ordinal + 1, fontSize = font.ordinal + 1) }
    }

    /** Height of the public screen in dp. */
    fun previewHeightDp(height: LivePreparePublicScreenHeight = this.height): Int = when (height) {
        LivePreparePublicScreenHeight.HIGH -> 320
        LivePreparePublicScreenHeight.MEDIUM -> 240
        LivePreparePublicScreenHeight.LOW -> 160
    }

    /** Text size of the public screen in sp. */
    fun textSizeSp(font: LivePreparePublicScreenFont = this.font): Float = when (font) {
        LivePreparePublicScreenFont.LARGE -> 15f
        LivePreparePublicScreenFont.MEDIUM -> 13f
        LivePreparePublicScreenFont.SMALL -> 11f
    }
}
