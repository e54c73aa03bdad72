package io.trtc.tuikit.atomicxcore.api

/**
 * Result of an asynchronous store call: exactly one of the two methods is called.
 */
interface CompletionHandler {
    fun onSuccess()

    fun onFailure(code: Int, desc: String)
}
