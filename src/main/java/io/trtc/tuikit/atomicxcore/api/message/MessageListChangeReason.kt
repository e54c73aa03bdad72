package io.trtc.tuikit.atomicxcore.api.message

/**
 * Why messageList last changed; it falls back to UNKNOWN shortly after each change.
 */
enum class MessageListChangeReason {
    UNKNOWN,
    FETCH_MESSAGES,
    FETCH_MORE_MESSAGES,
    SEND_MESSAGE,
    RECV_MESSAGE,
    DELETE_MESSAGE
}
