/*
 * Declares the read side of one conversation: state flows for the loaded messages and their paging
 * flags, plus calls to fetch, page further and download media. Each call reports through an
 * optional completion.
 */
package io.trtc.tuikit.atomicxcore.api.message

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Messages of one conversation ("c2c_<userID>" or "group_<groupID>").
 */
abstract class MessageListStore(
    open val conversationID: String,
    open val messageListType: MessageListType,
) {
    abstract val messageListState: MessageListState

    abstract fun fetchMessageList(option: MessageFetchOption, completion: CompletionHandler?)

    abstract fun fetchMoreMessageList(direction: MessageFetchDirection, completion: CompletionHandler?)

    abstract fun downloadMessageResource(
        message: MessageInfo,
        resourceType: MessageMediaFileType,
        completion: CompletionHandler?
    )
}
