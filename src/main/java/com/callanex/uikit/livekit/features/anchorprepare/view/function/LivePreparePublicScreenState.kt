/*
 * Holds the comment-area settings as mutable fields with defaults. copyFrom overwrites every field
 * from another instance, so the one instance owned by LivePrepareSession can be updated without
 * replacing its reference.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

/** Public screen (comment area) settings of the live being prepared. Sheets edit it in place. */
class LivePreparePublicScreenState(
    var height: LivePreparePublicScreenHeight = LivePreparePublicScreenHeight.MEDIUM,
    var font: LivePreparePublicScreenFont = LivePreparePublicScreenFont.MEDIUM,
    var commentEnabled: Boolean = true,
    var commentAudience: LivePrepareCommentAudience = LivePrepareCommentAudience.EVERYONE,
    var voiceEnabled: Boolean = false,
    var hostVoiceAutoPlay: Boolean = false,
    var privilegeDanmakuEnabled: Boolean = true,
) {
    /**
     * Copies field by field, so the receiver keeps its identity. A new field must be added here as
     * well, or it will not be copied. LivePrepareSession.setPublicScreenState skips this call when
     * both are the same object.
     */
    fun copyFrom(other: LivePreparePublicScreenState) {
        height = other.height
        font = other.font
        commentEnabled = other.commentEnabled
        commentAudience = other.commentAudience
        voiceEnabled = other.voiceEnabled
        hostVoiceAutoPlay = other.hostVoiceAutoPlay
        privilegeDanmakuEnabled = other.privilegeDanmakuEnabled
    }
}
