/*
 * Loads a drawable for a url from the disk cache, or downloads it through a CacheWriter and posts
 * a DrawableCallbackTask to the work handler once a non-empty path comes back.
 */
package com.ss.android.dypay.base.cache

import android.graphics.drawable.Drawable
import com.ss.android.dypay.base.net.HttpGetTask

class DrawableLoadTask(val url: String, val callback: ((Drawable) -> Unit)?) : Runnable {
    class DrawableLoadCallback(val task: DrawableLoadTask) : (String) -> Unit {
        override fun invoke(path: String) {
            // An empty path posts nothing, and the callback is never called; the same happens for
            // an empty url, which starts no download.
            if (path.isNotEmpty()) {
                ImageLoader.workHandler.post(DrawableCallbackTask(this))
            }
        }
    }
    override fun run() {
        ImageLoader.diskCache.getDrawable(url).run {
            if (this != null) {
                ImageLoader.mainHandler.post {
                    this@DrawableLoadTask.callback?.invoke(this)
                }
                return
            }
            val loadCallback = DrawableLoadCallback(this@DrawableLoadTask)
            // Not cached on disk: download on a new thread
            if (url.isNotEmpty()) {
                Thread(HttpGetTask(url, CacheWriter(loadCallback, url))).start()
            }
        }
    }
}
