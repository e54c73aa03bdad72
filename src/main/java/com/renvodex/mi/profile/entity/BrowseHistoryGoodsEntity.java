/*
 * Represents one page of goods browsing history: a code and message, paging numbers and rows,
 * where each row is a DateGroup bundling one historyDate string with the goods listed under it.
 * Data nests outer to inner: rows holds DateGroup objects, each of which holds GoodsItem objects.
 * All setters store values unchanged, and list fields stay null until set, so readers must check
 * both rows and goodsResList before iterating.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class BrowseHistoryGoodsEntity {

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Null until setRows is called; an empty list and a null list both leave nothing to iterate,
     * but only null needs a guard before a for-each.
     */
    private List<DateGroup> rows;
    /**
     * total is stored independently of rows.size(); for example pageNum 2, pageSize 10 and total
     * 25 can come with any number of rows, since no setter relates them.
     */
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DateGroup> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<DateGroup> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DateGroup {

        private List<GoodsItem> goodsResList;
        private String historyDate;

        public List<GoodsItem> getGoodsResList() {
            return goodsResList;
        }

        public String getHistoryDate() {
            return historyDate;
        }

        public void setGoodsResList(List<GoodsItem> goodsResList) {
            this.goodsResList = goodsResList;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }
    }

    /**
     * Each goods entry keeps its own historyDate and id apart from the enclosing DateGroup's date;
     * nothing here checks that the two agree.
     */
    public static class GoodsItem {

        private long goodsId;
        private String goodsName;
        private String goodsPic;
        private double goodsPrice;
        private String historyDate;
        private long id;

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public String getHistoryDate() {
            return historyDate;
        }

        public long getId() {
            return id;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
