/*
 * Draws one dashed vertical line down the horizontal center of the view, spanning its full height,
 * with a paint that is configured once at construction.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 垂直虚线视图
 */
public class VerticalDashedLineView extends View {

    public final Paint dashedPaint;

    public VerticalDashedLineView(Context context) {
        super(context);
        // Each constructor creates the final paint before initPaint, which only configures it.
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    public VerticalDashedLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    public VerticalDashedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    public final void initPaint() {
        // Stroke width and dash lengths scale with density: at density 3 the line is 3 pixels
        // wide, with 12-pixel dashes and 9-pixel gaps.
        float density = getResources().getDisplayMetrics().density;
        dashedPaint.setColor(0x80F954B1);
        dashedPaint.setStrokeWidth(1f * density); // 1dp宽
        dashedPaint.setStyle(Paint.Style.STROKE);
        DashPathEffect dashPathEffect = new DashPathEffect(
                new float[]{4f * density, 3f * density}, 0);
        dashedPaint.setPathEffect(dashPathEffect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Halving as a float centers odd widths exactly, for example width 5 gives x 2.5.
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), dashedPaint);
    }
}
