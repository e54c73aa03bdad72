/*
 * Loads a bitmap for a url by trying the disk cache first and otherwise downloading it on a new
 * thread, then delivers the result to the callback through the main handler.
 */
package com.ss.android.dypay.base.cache

import android.graphics.Bitmap
import com.ss.android.dypay.base.net.HttpGetTask

class BitmapLoadTask(val url: String, val callback: ((Bitmap?) -> Unit)?) : Runnable {
    inner class BitmapFetchCallback : ImageCache.BitmapCallback {
        override fun onBitmapLoaded(data: Bitmap?) {
            if (data != null && !data.isRecycled) {
                // A good download is written to disk on the work handler first, and the callback
                // is posted afterwards, so the file write comes before delivery.
                ImageLoader.workHandler.post {
                    ImageLoader.diskCache.putBitmap(url, data)
                    ImageLoader.mainHandler.post{
                        callback?.invoke(data)
                    }
                }
            } else {
                ImageLoader.mainHandler.post{
                    callback?.invoke(null)
                }
            }
        }
    }

    override fun run() {
        // A recycled cached bitmap counts as a miss and falls through to a download.
        ImageLoader.diskCache.getBitmap(url)?.let { bmp ->
            if (!bmp.isRecycled) {
                ImageLoader.mainHandler.post{
                    callback?.invoke(bmp)
                }
                return
            }
        }
        val fetchCallback = BitmapFetchCallback()
        // Not cached on disk: download on a new thread, or report failure for an empty url
        if (url.isNotEmpty()) {
            Thread(HttpGetTask(url, BitmapDecoder(fetchCallback))).start()
        } else {
            fetchCallback.onBitmapLoaded(null)
        }
    }
}
