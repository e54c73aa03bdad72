/*
 * Looks up the task URL's drawable in the disk cache on the executing thread, then hands it to the
 * task's callback on the main thread.
 */
package com.ss.android.dypay.base.cache;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Drawable 回调任务：从磁盘缓存取出 Drawable 后，post 到主线程回调。
 */
public final class DrawableCallbackTask implements Runnable {
    public final DrawableLoadTask.DrawableLoadCallback target;

    public DrawableCallbackTask(DrawableLoadTask.DrawableLoadCallback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        Drawable drawable = ImageLoader.diskCache.getDrawable(target.getTask().getUrl());
        ImageLoader.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // The callback is read when the posted runnable runs, not at lookup time; a null
                // callback drops the result.
                Function1<? super Drawable, Unit> callback = target.getTask().getCallback();
                if (callback != null) callback.invoke(drawable);
            }
        });
    }
}
