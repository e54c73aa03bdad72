package io.trtc.tuikit.atomicxcore.api.room

/**
 * One page of a paged fetch; cursor is passed back to fetch the next page, empty when there is
 * none.
 */
interface ListResultCompletionHandler<T> {
    fun onSuccess(result: List<T>, cursor: String)

    fun onFailure(code: Int, desc: String)
}
