/*
 * Holds one page of flash-sale goods from the server: a status code, a message, the rows of this
 * page and the total count across all pages.
 */
package com.renvodex.mi.mall.promotion.seckill.entity;

import com.renvodex.mi.mall.promotion.activity.entity.ActivityGoodsListEntity;

import java.util.List;

public class SeckillGoodsListEntity {

    private int code;
    private String msg;
    private List<ActivityGoodsListEntity> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ActivityGoodsListEntity> getRows() {
        return rows;
    }

    /**
     * Total across all pages; the screen compares it with the rows held so far to decide whether
     * paging goes on.
     */
    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRows(List<ActivityGoodsListEntity> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
