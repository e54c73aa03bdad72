package com.ss.android.dypay.base.net

/**
 * Result of an HttpPostTask, posted to the main thread: the response body text on HTTP 200, else
 * a failure message.
 */
interface HttpResultCallback {
    fun onSuccess(response: String)

    fun onFailure(msg: String)
}
