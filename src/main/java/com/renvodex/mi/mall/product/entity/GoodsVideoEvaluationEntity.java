package com.renvodex.mi.mall.product.entity;

import java.util.List;

/**
 * A goods' video evaluations (test videos). The rows have the same shape as the test items of the
 * goods detail.
 */
public class GoodsVideoEvaluationEntity {

    private int code;

    private String msg;

    /**
     * May be null.
     */
    private List<GoodsDetailEntity.GoodsTestItem> rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GoodsDetailEntity.GoodsTestItem> getRows() {
        return rows;
    }
}
