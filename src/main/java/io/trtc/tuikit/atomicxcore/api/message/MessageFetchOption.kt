package io.trtc.tuikit.atomicxcore.api.message

/**
 * Where and how much to fetch. message is the anchor; without one, messageSeq marks the position.
 * An empty filterType fetches all message types.
 */
data class MessageFetchOption(
    val message: MessageInfo? = null,
    val messageSeq: Long = 0,
    val direction: MessageFetchDirection = MessageFetchDirection.OLDER,
    val filterType: Set<MessageFilterType> = emptySet(),
    val pageCount: Int = 20,
)
