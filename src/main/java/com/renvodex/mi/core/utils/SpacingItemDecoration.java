/*
 * Gives every RecyclerView item the same pixel gap on its left, right and top, with no bottom gap.
 */
package com.renvodex.mi.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing; // 设置左间距
        outRect.right = spacing; // 设置右间距
        // Each item adds only its own top gap, so neighbours in a vertical list are one spacing
        // apart.
        outRect.top = spacing; // 设置顶部间距，这里不设置底部间距
    }
}
