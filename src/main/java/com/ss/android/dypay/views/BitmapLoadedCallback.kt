/*
 * Puts a loaded bitmap into the holder's loading-view logo; a null bitmap leaves the logo
 * unchanged.
 */
package com.ss.android.dypay.views

import android.graphics.Bitmap

class BitmapLoadedCallback(val holder: LoadImageAction) : Function1<Bitmap?, Unit> {
    override fun invoke(bitmap: Bitmap?) {
        bitmap?.apply {
            holder.loadingView.logoView?.apply {
                setImageBitmap(bitmap)
            }
        }
    }
}
