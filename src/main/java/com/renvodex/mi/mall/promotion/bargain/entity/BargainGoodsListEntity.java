package com.renvodex.mi.mall.promotion.bargain.entity;

import java.util.List;

/**
 * One page of bargain goods: rows of this page and the total over all pages.
 */
public class BargainGoodsListEntity {

    private int code;
    private String msg;
    private List<BargainGoodsEntity> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BargainGoodsEntity> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
