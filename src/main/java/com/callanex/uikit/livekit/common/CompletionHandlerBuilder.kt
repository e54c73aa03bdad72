package com.callanex.uikit.livekit.common

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Collects the success and error blocks of a store call; build() turns them into the
 * [CompletionHandler] the store expects. A block that was never set does nothing.
 */
class CompletionHandlerBuilder {
    private var successBlock: (() -> Unit)? = null
    private var errorBlock: ((Int, String) -> Unit)? = null

    fun onSuccess(block: () -> Unit) {
        successBlock = block
    }

    fun onError(block: (code: Int, desc: String) -> Unit) {
        errorBlock = block
    }

    fun build(): CompletionHandler {
        val success = successBlock
        val error = errorBlock
        return object : CompletionHandler {
            override fun onSuccess() {
                success?.invoke()
            }

            override fun onFailure(code: Int, desc: String) {
                error?.invoke(code, desc)
            }
        }
    }
}
