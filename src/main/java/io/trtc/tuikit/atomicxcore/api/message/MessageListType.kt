/*
 * Kinds of message list a MessageListStore can hold; HISTORY only.
 */
package io.trtc.tuikit.atomicxcore.api.message

enum class MessageListType {
    HISTORY
}
