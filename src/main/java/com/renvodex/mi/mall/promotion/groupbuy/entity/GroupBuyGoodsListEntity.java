package com.renvodex.mi.mall.promotion.groupbuy.entity;

import java.util.List;

/**
 * One page of group-buy goods: rows of this page and the total over all pages.
 */
public class GroupBuyGoodsListEntity {

    private int code;
    private String msg;
    private List<GroupBuyGoodsEntity> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GroupBuyGoodsEntity> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
