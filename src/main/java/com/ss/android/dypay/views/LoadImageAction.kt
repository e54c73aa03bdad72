/*
 * Starts loading a loading view's logo: a non-empty URL is posted to the image loader's work
 * handler as a BitmapLoadTask, with a BitmapLoadedCallback that receives the result. A null or
 * empty URL does nothing.
 */
package com.ss.android.dypay.views

import com.ss.android.dypay.base.cache.BitmapLoadTask
import com.ss.android.dypay.base.cache.ImageLoader

class LoadImageAction(
    val loadingView: LoadingView,
    val imageUrl: String?
) : Function0<Unit> {
    override fun invoke() {
        val callback = BitmapLoadedCallback(this)
        if (!imageUrl.isNullOrEmpty()) {
            // a failed post is reported to the callback as no bitmap
            try {
                ImageLoader.workHandler.post(BitmapLoadTask(imageUrl, callback))
            } catch (e: Throwable) {
                callback(null)
            }
        }
    }

}
