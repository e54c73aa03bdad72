/*
 * Runs a GET request with 20-second timeouts and followed redirects. On HTTP 200 it hands the open
 * response stream to the callback on the calling thread. Any other status or exception posts
 * onFailure to the main thread instead.
 */
package com.ss.android.dypay.base.net

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL

internal class HttpGetTask(private val url: String, private val callback: HttpCallback?): Runnable {
    override fun run() {
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.apply {
                requestMethod = "GET"
                setRequestProperty("User-Agent", "Mozilla/4.76")
                connectTimeout = 1000 * 20
                readTimeout = 1000 * 20
                instanceFollowRedirects = true
            }
            if (conn.responseCode == 200) {
                // onSuccess runs synchronously, before disconnect, so the callback must finish
                // reading the stream before it returns. CacheWriter copies the whole stream inside
                // onSuccess.
                callback?.onSuccess(conn.inputStream)
            } else {
                Handler(Looper.getMainLooper()).post {
                    callback?.onFailure()
                }
            }
            conn.disconnect()
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                callback?.onFailure()
            }
        }
    }
}
