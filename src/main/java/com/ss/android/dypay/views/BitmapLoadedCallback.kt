package com.ss.android.dypay.views

import android.graphics.Bitmap

class BitmapLoadedCallback(val holder: LoadImageAction) : Function1<Bitmap?, Unit> {
    /**
     * A null bitmap leaves the logo as it was.
     */
    override fun invoke(p1: Bitmap?) {
        p1?.apply {
            holder.loadingView.logoView?.apply {
                setImageBitmap(p1)
            }
        }
    }
}
