/*
 * Declares the callback that receives a decoded bitmap, or null on failure.
 */
package com.ss.android.dypay.base.cache;

import android.graphics.Bitmap;

import org.jetbrains.annotations.Nullable;

public final class ImageCache {

    public interface BitmapCallback {
        void onBitmapLoaded(@Nullable Bitmap bitmap);
    }
}
