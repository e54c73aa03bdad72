package com.renvodex.mi.mall.product.entity;

import java.util.List;

/**
 * One group of hot goods on the search page: a titled card with its own colours and goods.
 * Colours are strings such as "#RRGGBB" and may be empty.
 */
public class HotGoodsGroup {
    private String title;
    private String titleColor;
    private String bgColor;
    /**
     * May be null.
     */
    private List<HotGoodsItem> goodsList;

    public String getBgColor() {
        return bgColor;
    }

    public List<HotGoodsItem> getGoodsList() {
        return goodsList;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
