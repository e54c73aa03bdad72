/*
 * Adapts one goods item into a tab. The tab title is the item's name, and two icon ints supplied
 * by the caller are used for the selected and unselected states.
 */
package com.renvodex.mi.common.entity;

import app.shop.listener.TabItem;

import response.GoodsListResponse;

public class TabEntity implements TabItem {
    private GoodsListResponse.GoodsItem data;
    protected int selectedIcon;
    protected int unSelectedIcon;

    public TabEntity(GoodsListResponse.GoodsItem mHomePageCategoryBaseResponse, int selectedIcon, int unSelectedIcon) {
        this.data = mHomePageCategoryBaseResponse;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public GoodsListResponse.GoodsItem getData() {
        return this.data;
    }

    @Override // app.shop.listener.TabItem
    public int getTabSelectedIcon() {
        return this.selectedIcon;
    }

    @Override // app.shop.listener.TabItem
    public String getTabTitle() {
        GoodsListResponse.GoodsItem data = this.data;
        // A null item gives an empty title rather than a NullPointerException. A non-null item
        // returns its name field as is, which may itself be null.
        return data != null ? data.name : "";
    }

    @Override // app.shop.listener.TabItem
    public int getTabUnselectedIcon() {
        return this.unSelectedIcon;
    }
}
