/*
 * Holds one page of zone goods: status code, message, total, page number, page size and the goods
 * rows. ZoneBaseActivity accepts a page only when code is 200 and rows are non-null.
 */
package com.renvodex.mi.mall.promotion.zone.entity;

import com.renvodex.mi.mall.product.entity.VipGoodsEntity;

import java.util.List;

public class ZoneGoodsListEntity {

    private int code;
    private String msg;
    private int total;
    private int pageNum;
    private int pageSize;
    private List<VipGoodsEntity> rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<VipGoodsEntity> getRows() {
        return rows;
    }
}
