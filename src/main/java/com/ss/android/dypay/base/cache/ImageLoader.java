/*
 * Builds the shared image-loading setup when the class loads. This includes a started background
 * HandlerThread with its work handler, a main-thread handler for results, and memory and disk
 * caches.
 */
package com.ss.android.dypay.base.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 图片加载器
 */
public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    // 图片加载工作线程
    public static HandlerThread thread = new HandlerThread("DyPay ImageLoader Thread");
    static { thread.start(); }

    // 主线程 Handler：把加载结果回调切到主线程
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 工作线程 Handler
    public static Handler workHandler = new Handler(thread.getLooper());
    public static ImageCache memoryCache = new ImageCache();
    /**
     * DrawableCallbackTask reads drawables from this cache.
     */
    public static DiskBitmapCache diskCache = new DiskBitmapCache();

    static {
        // 初始化后在工作线程执行一次磁盘缓存整理
        workHandler.post(PreloadTask.INSTANCE);
    }

    /**
     * Posted once from the static initializer, so the disk cache trim runs on the worker thread
     * after class loading.
     */
    private static final class PreloadTask implements Runnable {
        static final PreloadTask INSTANCE = new PreloadTask();

        @Override
        public void run() {
            diskCache.trimCache();
        }
    }
}
