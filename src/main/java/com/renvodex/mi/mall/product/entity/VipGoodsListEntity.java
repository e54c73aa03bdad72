package com.renvodex.mi.mall.product.entity;

import java.util.List;

/**
 * One page of member (VIP) goods. rows holds the page and total the count over all pages.
 */
public class VipGoodsListEntity {

    private int code;
    private String msg;
    private List<VipGoodsEntity> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipGoodsEntity> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
