package io.trtc.tuikit.atomicxcore.api.message

/**
 * BOTH loads one page on each side of the anchor message.
 */
enum class MessageFetchDirection {
    OLDER,
    NEWER,
    BOTH
}
