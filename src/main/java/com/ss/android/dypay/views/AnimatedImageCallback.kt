/*
 * Takes a decoded drawable: an AnimatedImageDrawable is set on the loading view's logo and
 * started, while null or any other drawable type runs the fallback instead.
 */
package com.ss.android.dypay.views

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable

class AnimatedImageCallback(
    val loadingView: LoadingView,
    val fallback: Function0<Unit>
) : Function1<Drawable?, Unit> {
    override fun invoke(loadedDrawable: Drawable?) {
        if (loadedDrawable != null && loadedDrawable is AnimatedImageDrawable) {
            loadingView.logoView?.apply {
                setImageDrawable(loadedDrawable)
            }
            (loadedDrawable as? AnimatedImageDrawable)?.start()
        } else {
            this.fallback()
        }
    }
}
