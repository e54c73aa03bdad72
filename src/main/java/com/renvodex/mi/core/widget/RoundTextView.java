/*
 * A text view with a rounded background managed by a RoundViewDelegate, which can also draw a
 * diagonal line and keep the view square. The delegate reads the XML attributes in the
 * constructor, and onLayout updates the corner radius or background after each layout. onDraw adds
 * the line over the text when the delegate asks for it, and onMeasure makes the view square once
 * it has a size.
 */
package com.renvodex.mi.core.widget;

import shape.RoundViewDelegate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {

    public RoundViewDelegate delegate;
    
    public Paint dividerPaint;

    public RoundTextView(Context context) {
        this(context,null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this,context,attrs);
        initPaint();
    }
    
    private void initPaint() {
        // A one-pixel, anti-aliased grey stroke, used only for the diagonal line.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#B8BDC4"));
        dividerPaint.setStrokeWidth(1f);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(getHeight()/2);
        }else {
            delegate.updateBackground();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 从左下到右上绘制斜线
        if (delegate.isShowDiagonal()) {
            // Insetting by half the delegate's stroke width keeps both ends half a stroke in from
            // the edges, e.g. a stroke of 4 gives ends at (2, height - 2) and (width - 2, 2).
            int half = (int)(delegate.getStrokeWidth() * 0.5f);
            canvas.drawLine(half, getHeight() - half, getWidth() - half, half, dividerPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (delegate.isWidthHeightEqual()) {
            // No size exists before the first layout, so that pass measures normally; later passes
            // use the larger side for both dimensions.
            if (getWidth() > 0 && getHeight() > 0) {
                int size = Math.max(getWidth(), getHeight());
                int measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                super.onMeasure(measureSpec, measureSpec);
            }else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
