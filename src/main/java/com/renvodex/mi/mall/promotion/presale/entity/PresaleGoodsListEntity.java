package com.renvodex.mi.mall.promotion.presale.entity;

import java.util.List;

/**
 * One page of presale goods. rows holds the page and total the count over all pages.
 */
public class PresaleGoodsListEntity {

    private int code;
    private String msg;
    private List<PresaleGoodsEntity> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PresaleGoodsEntity> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
