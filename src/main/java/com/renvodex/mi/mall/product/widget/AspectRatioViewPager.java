/*
 * A ViewPager whose height follows the width it is given, using an aspect ratio, a fixed pixel
 * height or, by default, the screen width. Callers set the height through setAspectRatio,
 * setMeasuredHeightPx or reset. Each stores state that computeHeight reads, then applyPagerHeight
 * writes the layout height and asks the pager and its ancestors to lay out again. onMeasure and
 * onLayout then make every visible page exactly the pager's size.
 */
package com.renvodex.mi.mall.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AspectRatioViewPager extends ViewPager {
    public static final String TAG = "AspectRatioVP";
    /**
     * ratioWidth and ratioHeight are used only when both are positive; zero means no ratio is set.
     */
    public int ratioWidth;
    public int ratioHeight;
    /**
     * Fixed height in pixels, used when no ratio is set; setAspectRatio also stores its computed
     * height here.
     */
    public int forcedHeight;
    public int screenWidth;

    public AspectRatioViewPager(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AspectRatioViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        // Kept at least 1 and read at construction, so it stays the fallback height for this
        // view's lifetime.
        screenWidth = Math.max(1, context.getResources().getDisplayMetrics().widthPixels);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public final String describeChild0() {
        if (getChildCount() == 0) return "none";
        View c = getChildAt(0);
        return c.getMeasuredWidth() + "x" + c.getMeasuredHeight();
    }

    /**
     * Takes sizes in pixels, not measure specs, and does nothing unless both are positive.
     */
    public final void measureChildren(int w, int h) {
        if (w <= 0 || h <= 0) return;
        int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            if (lp != null) {
                // Pages are switched to MATCH_PARENT so a later layout pass does not size them
                // from their own params.
                if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            c.measure(ws, hs);
            // A page that is offset or measured to a different height is flagged to lay out again
            // on the next pass.
            if (c.getLeft() != 0 || c.getTop() != 0 || c.getMeasuredHeight() != h) {
                c.forceLayout();
            }
        }
    }

    public final void applyHeight(int height) {
        applyPagerHeight(height);
    }

    public final void logLayoutState() {
        // Runs after the posted height change to measure the pages at the current size and request
        // one more layout before logging.
        int w = getAvailableWidth();
        int height = computeHeight(w);
        measureChildren(w, height);
        forceLayout();
        requestLayout();
        Log.i(TAG, "after layout pager=" + getMeasuredWidth() + "x" + getMeasuredHeight()
                + " lp.h=" + (getLayoutParams() != null ? getLayoutParams().height : -1)
                + " child0=" + describeChild0());
    }

    public void reset() {
        ratioWidth = 0;
        ratioHeight = 0;
        forcedHeight = 0;
        applyPagerHeight(screenWidth);
    }

    /**
     * Falls back from the laid-out width to the measured width to the screen width, and never
     * returns less than 1.
     */
    public final int getAvailableWidth() {
        int w = getWidth();
        if (w <= 0) w = getMeasuredWidth();
        if (w <= 0) w = getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, w);
    }

    public final int computeHeight(int w) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            // Example: w 1080 with ratio 16x9 gives 1080*9/16 = 607.5, rounded to 608. The result
            // is clamped between 40% (432) and 200% (2160) of the width, so a 1x4 ratio yields
            // 2160.
            int h = Math.max(1, Math.round((float) w * ratioHeight / ratioWidth));
            int max = Math.round(w * 2.0f);
            int min = Math.round(w * 0.40f);
            if (h > max) h = max;
            if (h < min) h = min;
            return h;
        }
        // A set ratio takes priority over forcedHeight; with neither, the pager is as tall as the
        // screen is wide.
        if (forcedHeight > 0) return forcedHeight;
        return screenWidth;
    }

    public final void applyPagerHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // Before the view is attached there are no layout params, so the same height is
            // retried on a later turn of the message loop.
            post(() -> applyHeight(height));
            return;
        }
        if (lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
        forceLayout();
        requestLayout();
        ViewParent p = getParent();
        int i = 0;
        // Up to eight ancestors are also asked to lay out again, so containers that wrap the pager
        // pick up the new height.
        while (p instanceof View && i++ < 8) {
            ((View) p).forceLayout();
            ((View) p).requestLayout();
            p = p.getParent();
        }
        post(this::logLayoutState);
    }

    public void setAspectRatio(int rw, int rh) {
        if (rw <= 0 || rh <= 0) return;
        boolean sameRatio = ratioWidth == rw && ratioHeight == rh;
        ratioWidth = rw;
        ratioHeight = rh;
        int w = getAvailableWidth();
        int height = computeHeight(w);
        // When the ratio and height are unchanged and already applied, only the pages are
        // re-measured and no layout is requested.
        if (sameRatio && forcedHeight == height && getMeasuredHeight() == height
                && getLayoutParams() != null && getLayoutParams().height == height) {
            measureChildren(w, height);
            return;
        }
        forcedHeight = height;
        Log.i(TAG, "ratio " + rw + "x" + rh + " -> h=" + height + " w=" + w);
        applyPagerHeight(height);
    }

    public void setMeasuredHeightPx(int height) {
        if (height <= 0) return;
        // Clearing the ratio lets forcedHeight take effect in computeHeight.
        ratioWidth = 0;
        ratioHeight = 0;
        forcedHeight = height;
        Log.i(TAG, "forced h=" + height);
        applyPagerHeight(height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = r - l;
        int h = b - t;
        if (w > 0 && h > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                if (c.getVisibility() == GONE) continue;
                // Pages whose height differs from the pager's are re-measured and placed at their
                // current left and top with the pager's full size.
                if (c.getHeight() != h || c.getMeasuredHeight() != h) {
                    int left = c.getLeft();
                    int top = c.getTop();
                    c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                    c.layout(left, top, left + w, top + h);
                }
            }
        }
        if (changed) {
            Log.i(TAG, "onLayout " + w + "x" + h + " child0=" + describeChild0());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // A zero width, as an unspecified spec may give, falls back to the screen width.
        if (w <= 0) w = getResources().getDisplayMetrics().widthPixels;
        // The parent's height spec is ignored: the height always comes from computeHeight and is
        // passed on as exact.
        int height = computeHeight(w);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height != height) lp.height = height;
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(w, height);
        measureChildren(w, height);
    }
}
