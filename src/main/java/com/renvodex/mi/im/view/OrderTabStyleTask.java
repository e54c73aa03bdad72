/*
 * Wraps the chat page's order-picker state in a Runnable so a tab click can run later by calling
 * ChatDetailActivity.handleOrderTabClick with the captured views and adapters.
 */
package com.renvodex.mi.im.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.im.adapter.CsAfterSaleSelectAdapter;

import order.adapter.OrderSelectAdapter;

public final class OrderTabStyleTask implements Runnable {
    public final ChatDetailActivity activity;
    /**
     * An array, not an int, so the handler can write the selected tab into it and every holder of
     * the same array sees the change.
     */
    public final int[] currentTab;
    public final TextView tabNormal;
    public final TextView tabAfterSale;
    public final RecyclerView rvOrderList;
    public final OrderSelectAdapter normalAdapter;
    public final CsAfterSaleSelectAdapter afterSaleAdapter;

    public OrderTabStyleTask(ChatDetailActivity activity, int[] currentTab, TextView tabNormal, TextView tabAfterSale, RecyclerView rvOrderList, OrderSelectAdapter normalAdapter, CsAfterSaleSelectAdapter afterSaleAdapter) {
        this.activity = activity;
        this.currentTab = currentTab;
        this.tabNormal = tabNormal;
        this.tabAfterSale = tabAfterSale;
        this.rvOrderList = rvOrderList;
        this.normalAdapter = normalAdapter;
        this.afterSaleAdapter = afterSaleAdapter;
    }

    @Override
    public final void run() {
        // All seven captured values are passed on unchanged.
        ChatDetailActivity.handleOrderTabClick(this.activity, this.currentTab, this.tabNormal, this.tabAfterSale, this.rvOrderList, this.normalAdapter, this.afterSaleAdapter);
    }
}
