package com.renvodex.mi.mall.product.entity;

import java.util.List;

/**
 * Hot goods recommended on the search page, in groups. Unpaged: data is the group list and may be
 * null.
 */
public class HotGoodsResponse {

    private int code;

    private String msg;

    private List<HotGoodsGroup> data;

    public int getCode() {
        return code;
    }

    public List<HotGoodsGroup> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
