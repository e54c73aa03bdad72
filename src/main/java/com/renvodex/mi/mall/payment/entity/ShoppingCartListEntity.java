package com.renvodex.mi.mall.payment.entity;

import java.util.List;

/**
 * The shopping cart grouped by shop: one ShoppingCartRes per shop with its goods.
 */
public class ShoppingCartListEntity {

    private int code;
    private List<ShoppingCartRes> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<ShoppingCartRes> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
