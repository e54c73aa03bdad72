/*
 * Adapts an HTTP callback into a bitmap callback. A successful stream is read fully and decoded,
 * and the result is passed on; a failure passes null.
 */
package com.ss.android.dypay.base.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ss.android.dypay.base.net.HttpCallback;

import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

import org.jetbrains.annotations.Nullable;

/**
 * 将输入流解码为 Bitmap 的回调适配器。
 */
public final class BitmapDecoder implements HttpCallback {
    public final ImageCache.BitmapCallback callback;

    public BitmapDecoder(ImageCache.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(@Nullable InputStream stream) {
        Bitmap bitmap = null;
        try {
            if (stream != null) {
                // Try-with-resources closes the stream; read or decode exceptions are swallowed
                // and leave bitmap null.
                try (InputStream i = stream) {
                    byte[] data = ByteStreamsKt.readBytes(stream);
                    // An empty body skips decoding; bytes that BitmapFactory cannot decode also
                    // yield null.
                    bitmap = data.length != 0 ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
                } catch (Exception e) {
                    // 读取或关闭失败时，仍在 finally 中回调当前结果
                }
            }
        } finally {
            // The finally block makes the callback fire once per onSuccess, even for a null stream
            // or a thrown exception.
            ImageCache.BitmapCallback cb = callback;
            if (cb != null) cb.onBitmapLoaded(bitmap);
        }
    }

    @Override
    public void onFailure() {
        ImageCache.BitmapCallback cb = callback;
        if (cb != null) cb.onBitmapLoaded(null);
    }
}
