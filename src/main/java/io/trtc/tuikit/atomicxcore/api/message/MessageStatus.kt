/*
 * States a message can be in, from creation through removal.
 */
package io.trtc.tuikit.atomicxcore.api.message

enum class MessageStatus {
    INIT,
    SENDING,
    SEND_SUCCESS,
    SEND_FAIL,
    DELETED,
    LOCAL_IMPORTED,
    RECALLED,
    VIOLATION
}
