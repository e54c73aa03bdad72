/*
 * Sends body as a UTF-8 JSON POST with 20-second timeouts, followed redirects and optional extra
 * headers. On HTTP 200 it reads the whole response into a string. Success and failure callbacks
 * are both posted to the main thread. A non-200 status or any exception gives onFailure("").
 */
package com.ss.android.dypay.base.net

import android.os.Handler
import android.os.Looper
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

internal class HttpPostTask(private val url: String, private val headers: MutableMap<String, String>?, private val body: String, private val callback: HttpResultCallback?): Runnable {
    override fun run() {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                doOutput = true
                connectTimeout = 1000 * 20
                readTimeout = 1000 * 20
                instanceFollowRedirects = true
                // Extra headers are set after the defaults, so a "Content-Type" entry replaces
                // application/json.
                headers?.forEach { (t, u) ->
                    setRequestProperty(t, u)
                }
            }
            val ds = DataOutputStream(conn.outputStream)
            // Closing the stream finishes the request body before responseCode is read.
            ds.use {
                ds.write(body.toByteArray(Charsets.UTF_8))
                ds.flush()
            }
            if (conn.responseCode == 200) {
                // InputStreamReader uses the platform default charset to decode the response.
                val reader = BufferedReader(InputStreamReader(conn.inputStream))
                val sb = StringBuilder()
                var line: String?
                reader.use {
                    // readLine strips line endings, so a body of "a\nb" becomes "ab".
                    while (reader.readLine().also { line = it } != null) {
                        sb.append(line)
                    }
                }
                // sb is complete before the post, so the main thread only reads the finished
                // string.
                Handler(Looper.getMainLooper()).post {
                    callback?.onSuccess(sb.toString())
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    callback?.onFailure("")
                }
            }
            conn.disconnect()
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                callback?.onFailure("")
            }
        } finally {
            // finally also disconnects when an exception skips the earlier disconnect.
            conn?.disconnect()
        }
    }
}
