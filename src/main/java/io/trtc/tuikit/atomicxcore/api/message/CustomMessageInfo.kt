package io.trtc.tuikit.atomicxcore.api.message

/**
 * Payload of a custom message as the IM SDK carries it.
 */
class CustomMessageInfo(
    val data: ByteArray? = null,
    val description: String? = null,
    val extensionInfo: ByteArray? = null,
)
