package com.renvodex.mi.core.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Flow layout for short option lists (specification tags): items go left to right and an item
 * that does not fit in the rest of the row starts a new row. Item decorations and margins count
 * toward an item's size. The list does not scroll; with auto-measure on, the RecyclerView takes
 * the height of all rows.
 */
public class WrapLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        int start = getPaddingLeft();
        // Without a width limit (wrap_content in an unbounded parent) everything stays on one row.
        int end = getWidthMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int left = start;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // The first item of a row always stays, even when it is wider than the row.
            if (left + width > end && left > start) {
                left = start;
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
