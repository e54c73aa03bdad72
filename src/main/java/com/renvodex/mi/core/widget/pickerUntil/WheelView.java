/*
 * Keeps the rows as strings plus a pixel offset that drags and flings change; onDraw places every
 * row from that offset, while selectedIndex changes only in setCurrentItem or snap. A drag moves
 * offset directly; a fast release hands it to the OverScroller, which computeScroll follows frame
 * by frame; a slow release or a finished fling ends in snap. itemHeight, set here or written by a
 * caller, fixes the measured height, the scroll range and the fade.
 */
package com.renvodex.mi.core.widget.pickerUntil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll picker of the option, address and time pickers. It shows VISIBLE_ITEMS rows with the
 * selected one in the middle between two divider lines; dragging or flinging moves the rows, and
 * when the wheel stops it snaps to the nearest row and reports it to the listener.
 */
public class WheelView extends View {
    /**
     * Besides the measured height, it spreads the fade over 2.5 rows on each side of the centre.
     */
    public static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Holds String.valueOf of each item, so a row shows its object's toString and a null element
     * shows "null".
     */
    public final List<String> items = new ArrayList<>();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final OverScroller scroller;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /**
     * Obtained on the first touch and recycled on up or cancel.
     */
    public VelocityTracker velocityTracker;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * Changing it after setCurrentItem leaves offset at its old pixel value until the next
     * setCurrentItem or snap.
     */
    public float itemHeight;
    /** Scroll position in pixels: row i is centred when offset == i * itemHeight. */
    public float offset;
    /**
     * Y of the previous touch event, so each MOVE adds only the distance since then.
     */
    public float lastY;
    public int selectedIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFE5E5E5);
        // At least 1 px so the dividers stay visible on low-density screens.
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = textSize * 2.4f;
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** Replaces the rows; the selection is kept when it still exists, else it goes to row 0. */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            for (Object item : newItems) {
                items.add(String.valueOf(item));
            }
        }
        // Example: selection 4 and a new list of 3 rows gives row 0, not the last row.
        setCurrentItem(selectedIndex < items.size() ? selectedIndex : 0);
    }

    public void setCurrentItem(int index) {
        // Stops any running fling so computeScroll can't move offset off the new row.
        scroller.forceFinished(true);
        // With no rows this is max(0, min(index, -1)) = 0, so the selection reads 0 on an empty
        // wheel.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        offset = selectedIndex * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: itemHeight 76.8 gives (int) 384 px plus padding; resolveSize lets an exact or
        // smaller at-most parent size win.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop()
                + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyphs on y: ascent is negative, so ascent -30 and descent 8 give a baseline
        // offset of +11.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        // Only rows that can reach the view, plus one spare each side, are drawn; at offset 0,
        // centerY 192 and itemHeight 76.8, first = floor(-2.5) - 1 = -4, clamped to 0, and last =
        // ceil(2.5) + 1 = 4.
        int first = (int) Math.floor((offset - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((offset + centerY) / itemHeight) + 1;
        for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
            // Row i lands on centerY exactly when offset equals i * itemHeight.
            float y = centerY + i * itemHeight - offset;
            // 0 at the centre and 1 from 2.5 rows away, where alpha falls to 102 of 255 and the
            // scale to 0.85.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            // Rows fade and shrink toward the edges; the centred row is dark and full size.
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? 0xFF333333 : 0xFFAAAAAA);
            // Must follow setColor, which also sets alpha from the colour's own top byte.
            textPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            float scale = 1f - 0.15f * distance;
            canvas.save();
            canvas.scale(scale, scale, centerX, y);
            canvas.drawText(items.get(i), centerX, y + baseline, textPaint);
            canvas.restore();
        }
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel declines the touch, so it goes to its parents.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps scrolling parents from stealing the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers y and raises offset, bringing later rows to the
                // centre; clamp allows no overscroll past the first or last row.
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because offset grows as content moves up; the fling is
                    // bounded to 0..maxOffset.
                    scroller.fling(0, (int) offset, 0, -velocity, 0, 0, 0, (int) maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // False when no scroll is running, so redraws after a fling leave offset alone.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        offset = clamp(scroller.getCurrY());
        if (scroller.isFinished()) {
            // A fling stops wherever friction leaves it; snap aligns that to a row.
            snap();
        } else {
            postInvalidateOnAnimation();
        }
    }

    /** Moves to the nearest row and reports it when the selection changed. */
    public final void snap() {
        // Example: offset 200 with itemHeight 76.8 is 2.6 rows, rounding to row 3 at offset 230.4.
        int index = Math.round(offset / itemHeight);
        index = Math.max(0, Math.min(index, items.size() - 1));
        offset = index * itemHeight;
        invalidate();
        // The listener fires only when the row changes, so scrolling back to the same row reports
        // nothing.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    public final float maxOffset() {
        // Zero for an empty or single-row list, so such a wheel can't scroll.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    public final float clamp(float value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }
}
