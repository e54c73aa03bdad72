package com.renvodex.mi.mall.product.entity;

/**
 * Answer of the filtered goods list call. Its callers only check code and msg.
 */
public class GoodsListEntity {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
