package com.renvodex.mi.mall.promotion.bargain.entity;

import java.util.List;

/**
 * One page of the user's bargain goods. rows holds the page and total the count over all pages.
 */
public class MyBargainGoodsListEntity {

    private int code;
    private String msg;
    private List<MyBargainGoodsEntity> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyBargainGoodsEntity> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
