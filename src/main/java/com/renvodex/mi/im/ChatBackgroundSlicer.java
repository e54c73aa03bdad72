/*
 * Cuts one picture into three stacked backgrounds so the top bar, the list and the input area
 * together show a single continuous image. apply scales the source to the container's current size
 * with fitToPage, measures the top and bottom views, and gives each of the three views a
 * horizontal band of that one bitmap. Sizes are read from the views at call time, so a call before
 * layout, while the container still has zero width or height, does nothing.
 */
package com.renvodex.mi.im;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 将静态背景统一适配容器，再按标题栏/列表/输入框三段贴图，使三段背景连续拼接。
 * 特点:
 * 1. 通过`Bitmap`和`Canvas`对背景图片进行缩放、平移等处理，使其适配聊天界面的不同区域。
 * 2. 提供了 清除背景 的方法，可以将聊天界面的背景恢复为默认状态。
 * 3. 背景图片按调用时的界面尺寸一次性处理，尺寸发生变化后需要重新调用。
 */
public final class ChatBackgroundSlicer {
    private ChatBackgroundSlicer() {}

    /**
     * Returns without touching any view when the container or source is missing, the container is
     * not laid out yet, or fitting fails; otherwise each non-null view gets a new background or
     * has its background cleared.
     */
    public static void apply(View container, View top, View middle, View bottom, Bitmap source) {
        if (container == null || source == null) return;
        int width = container.getWidth();
        int height = container.getHeight();
        if (width <= 0 || height <= 0) return;

        Bitmap canvasBitmap = fitToPage(source, width, height);
        if (canvasBitmap == null) return;

        // Top takes its height first, bottom takes from what is left, and middle gets the rest, so
        // bands never overlap or exceed the container; e.g. height 1920, top 200 and bottom 150
        // give middle 1570, with the bottom band starting at y 1770.
        int topHeight = Math.min(heightOf(top), height);
        int bottomHeight = Math.min(heightOf(bottom), Math.max(0, height - topHeight));
        int middleHeight = Math.max(0, height - topHeight - bottomHeight);

        setSlice(top, canvasBitmap, 0, topHeight);
        setSlice(middle, canvasBitmap, topHeight, middleHeight);
        setSlice(bottom, canvasBitmap, height - bottomHeight, bottomHeight);
    }

    public static void clear(View container, View top, View middle, View bottom) {
        if (container != null) {
            container.setBackground(null);
        }
        if (top != null) {
            top.setBackground(null);
        }
        if (middle != null) {
            middle.setBackground(null);
        }
        if (bottom != null) {
            bottom.setBackground(null);
        }
    }

    /**
     * A source already of the exact size is returned as is, not copied, so callers may get back
     * the same object.
     */
    public static Bitmap fitToPage(Bitmap source, int targetWidth, int targetHeight) {
        if (source == null || targetWidth <= 0 || targetHeight <= 0) return null;
        if (source.getWidth() == targetWidth && source.getHeight() == targetHeight) return source;
        Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // Cover scaling: the larger ratio fills both dimensions and the overflow is cropped evenly
        // around the centre; e.g. a 540x1200 source fitted to 1080x1920 gets scale max(2.0, 1.6) =
        // 2.0, dx 0 and dy -240, cutting 240 px from the top and from the bottom.
        float scale = Math.max(targetWidth / (float) source.getWidth(), targetHeight / (float) source.getHeight());
        float dx = (targetWidth - source.getWidth() * scale) / 2f;
        float dy = (targetHeight - source.getHeight() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(source, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return target;
    }

    /**
     * Gone views take no space, so they count as zero height and the middle band grows to cover
     * them.
     */
    private static int heightOf(View view) {
        if (view == null || view.getVisibility() == View.GONE) return 0;
        return Math.max(0, view.getHeight());
    }

    private static void setSlice(View view, Bitmap source, int top, int height) {
        if (view == null || height <= 0) {
            if (view != null) view.setBackground(null);
            return;
        }
        // Clamping keeps createBitmap's region inside the bitmap, with at least one row.
        int safeTop = Math.max(0, Math.min(top, source.getHeight() - 1));
        int safeHeight = Math.max(1, Math.min(height, source.getHeight() - safeTop));
        Bitmap slice = Bitmap.createBitmap(source, 0, safeTop, source.getWidth(), safeHeight);
        view.setBackground(new BitmapDrawable(view.getResources(), slice));
    }
}
