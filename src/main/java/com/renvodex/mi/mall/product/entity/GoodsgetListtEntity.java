package com.renvodex.mi.mall.product.entity;

/**
 * Answer of the goods getListT call. Its callers only check code and msg.
 */
public class GoodsgetListtEntity {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
