package com.ss.android.dypay.base.net

import java.io.InputStream

/**
 * Result of an HttpGetTask: the response body stream on HTTP 200 (called on the worker thread,
 * which reads it), or a failure (posted to the main thread).
 */
interface HttpCallback {
    fun onSuccess(inputStream: InputStream?)

    fun onFailure()
}
