package com.renvodex.mi.mall.product.entity;

/**
 * Answer of the goods-by-category-ids call. Its callers only log the code.
 */
public class GoodsByTypesRes {

    private int code;

    public int getCode() {
        return code;
    }
}
