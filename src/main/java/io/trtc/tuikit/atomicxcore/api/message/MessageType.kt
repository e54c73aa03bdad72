/*
 * Content kinds a message can carry, including system messages.
 */
package io.trtc.tuikit.atomicxcore.api.message

enum class MessageType {
    UNKNOWN,
    TEXT,
    CUSTOM,
    IMAGE,
    SOUND,
    VIDEO,
    FILE,
    FACE,
    SYSTEM
}
