package com.renvodex.mi.im.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.im.adapter.CsAfterSaleSelectAdapter;

import order.adapter.OrderSelectAdapter;

/**
 * Captures the arguments of ChatDetailActivity.handleOrderTabClick so the call can run later as a
 * Runnable. Each field is passed through unchanged.
 */
public final class AfterSaleSelectTask implements Runnable {
    public final ChatDetailActivity activity;
    /**
     * Only the array reference is stored. Changes the caller makes before run are visible to the
     * call.
     */
    public final int[] indexes;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RecyclerView recyclerView;
    public final OrderSelectAdapter helper;
    public final CsAfterSaleSelectAdapter adapter;

    public AfterSaleSelectTask(ChatDetailActivity activity, int[] indexes, TextView titleView, TextView subtitleView, RecyclerView recyclerView, OrderSelectAdapter helper, CsAfterSaleSelectAdapter adapter) {
        this.activity = activity;
        this.indexes = indexes;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.recyclerView = recyclerView;
        this.helper = helper;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        ChatDetailActivity.handleOrderTabClick(this.activity, this.indexes, this.titleView, this.subtitleView, this.recyclerView, this.helper, this.adapter);
    }
}
