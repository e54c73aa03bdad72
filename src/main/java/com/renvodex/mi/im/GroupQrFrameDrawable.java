/*
 * Draws a rounded rectangle filled with a top-to-bottom gradient, plus an open stroke path running
 * up the left edge, across the top and down the right edge. All geometry and shaders are built in
 * onBoundsChange and only reused in draw, so nothing is drawn until bounds with positive width and
 * height have been set. Radius and stroke width are fixed at construction in pixels scaled by
 * display density.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 群二维码卡片背景：浅绿到白的渐变圆角底 + 绿到白的渐变描边（不画底边）。
 */
public class GroupQrFrameDrawable extends Drawable {

    private static final int FILL_START = Color.parseColor("#EFFFD8");
    private static final int FILL_END = 0xFFFFFFFF;
    private static final int STROKE_START = Color.parseColor("#8EC21E");
    private static final int STROKE_END = 0xFFFFFFFF;

    private final float radius;
    private final float strokeWidth;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path strokePath = new Path();
    private final RectF fillRect = new RectF();
    private final RectF strokeRect = new RectF();

    public GroupQrFrameDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // With density 3, the radius is 48px and the stroke is 6px.
        radius = 16f * density;
        strokeWidth = 2f * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Clamps the radius to half the shorter side so opposite corners cannot overlap. Example:
     * radius 48 on a 40x20 rect gives 10.
     */
    private float cornerRadius(RectF rect) {
        return Math.min(radius, Math.min(rect.width(), rect.height()) / 2f);
    }

    @Override
    public void draw(Canvas canvas) {
        // fillRect stays empty until the first bounds with positive width and height arrive.
        if (fillRect.isEmpty()) {
            return;
        }
        float r = cornerRadius(fillRect);
        canvas.drawRoundRect(fillRect, r, r, fillPaint);
        canvas.drawPath(strokePath, strokePaint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Zero-size bounds leave the previous rects, shaders and path in place, so draw keeps
        // using the old geometry.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        fillRect.set(bounds);
        // The stroke is centred on its path, so insetting by half its width keeps the whole line
        // inside the bounds. With a 6px stroke the inset is 3px.
        float half = strokeWidth / 2f;
        strokeRect.set(
                bounds.left + half,
                bounds.top + half,
                bounds.right - half,
                bounds.bottom - half);

        // 自上而下的竖直渐变
        fillPaint.setShader(new LinearGradient(
                fillRect.centerX(), fillRect.top,
                fillRect.centerX(), fillRect.bottom,
                FILL_START, FILL_END,
                Shader.TileMode.CLAMP));

        // The stroke gradient spans strokeRect vertically, so the side lines reach the end colour
        // where they stop at the bottom.
        strokePaint.setShader(new LinearGradient(
                strokeRect.centerX(), strokeRect.top,
                strokeRect.centerX(), strokeRect.bottom,
                STROKE_START, STROKE_END,
                Shader.TileMode.CLAMP));

        // Computed from the inset rect, so this radius can differ slightly from the fill's corner
        // radius.
        float r = cornerRadius(strokeRect);
        strokePath.reset();
        // 左下 → 左边 → 上边 → 右边 → 右下（不画底边）
        strokePath.moveTo(strokeRect.left, strokeRect.bottom);
        strokePath.lineTo(strokeRect.left, strokeRect.top + r);
        // Each corner is a quadratic curve with the rect's corner as control point, which
        // approximates rather than matches the circular arc drawn by drawRoundRect.
        strokePath.quadTo(strokeRect.left, strokeRect.top, strokeRect.left + r, strokeRect.top);
        strokePath.lineTo(strokeRect.right - r, strokeRect.top);
        strokePath.quadTo(strokeRect.right, strokeRect.top, strokeRect.right, strokeRect.top + r);
        // The path is left open; with the BUTT cap, the side lines end flush at strokeRect's
        // bottom, half a stroke width above the bounds.
        strokePath.lineTo(strokeRect.right, strokeRect.bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint alpha scales the shader colours, so fill and stroke fade together.
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the rounded corners is never painted.
        return PixelFormat.TRANSLUCENT;
    }
}
