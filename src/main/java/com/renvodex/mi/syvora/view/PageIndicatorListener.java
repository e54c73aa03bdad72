/*
 * Keeps a "current/total" label in step with a ViewPager2 by rewriting it each time a page is
 * selected.
 */
package com.renvodex.mi.syvora.view;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * 图片轮播翻页时更新页码指示文字。
 */
public class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {

    private final TextView tvIndicator;
    private final List<String> picList;

    public PageIndicatorListener(TextView tvIndicator,
                                 List<String> picList) {
        this.tvIndicator = tvIndicator;
        this.picList = picList;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so position 0 of three pictures shows "1/3". The list size
        // is read on every call, so a changed list shows up on the next page turn.
        tvIndicator.setText((position + 1) + "/" + picList.size());
    }
}
