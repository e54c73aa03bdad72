/*
 * A LinearLayout whose rounded background and square sizing come from a RoundViewDelegate built
 * from the XML attributes. onLayout refreshes the corner radius or background after each layout,
 * and onMeasure can force equal sides once a size is known.
 */
package com.renvodex.mi.core.widget;

import shape.RoundViewDelegate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    public RoundViewDelegate delegate;

    public RoundLinearLayout(Context ctx) {
        this(ctx,null);
    }

    public RoundLinearLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        delegate = new RoundViewDelegate(this,ctx,attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate.isRadiusHalfHeight()) {
            // Half the height gives fully rounded ends, e.g. a height of 88 px gives a radius of
            // 44.
            delegate.setCornerRadius(getHeight()/2);
        }else {
            delegate.updateBackground();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (delegate.isWidthHeightEqual()) {
            // Squaring uses the current size, so the first measure before any layout stays normal;
            // a later pass turns 120 by 80 into 120 by 120.
            if (getWidth() > 0 && getHeight() > 0) {
                int size = Math.max(getWidth(), getHeight());
                int measureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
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
