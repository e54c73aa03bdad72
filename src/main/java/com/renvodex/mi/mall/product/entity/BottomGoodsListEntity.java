/*
 * Holds one page of recommended goods: a status code and message, paging numbers, a total and a
 * list of Row items. It has plain accessors and no logic. The payment result screens accept it
 * only when code is 200 and rows is non-null, then give rows to the adapter. Each Row describes
 * one goods card, with prices as double and a boxed Long id that may be null.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.List;

public class BottomGoodsListEntity {
    /**
     * Primitive int, so an unset code reads as 0, which never matches the 200 that callers treat
     * as success.
     */
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * No default list is created, so this stays null when never set; callers null-check it before
     * use.
     */
    private List<Row> rows;
    /**
     * Kept separately from rows; nothing in this class ties it to rows.size().
     */
    private int total;

    // ================= getter =================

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

    public List<Row> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    // ================= setter =================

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

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    // ================= 内部类 =================

    public static class Row {

        private double giftPoints;
        private String goodOperationTagIcon;
        private String goodsBrandName;
        private String goodsBriefIntroduction;
        private String goodsName;
        /**
         * Both prices are primitive doubles, so an unset price reads as 0.0 rather than null.
         */
        private double goodsOriginalPrice;
        private String goodsPic;
        private double goodsPrice;
        /**
         * Primitive int, read as 0 when unset.
         */
        private int goodsSpec;
        /**
         * May be null; no empty list is substituted.
         */
        private List<String> tagList;
        /**
         * Boxed Long, unlike the primitive long id in GoodsByTypeEntity.Row, so it can be null.
         * The payment screens test it for null and for greater than 0 before calling longValue.
         */
        private Long id;

        // ================= getter =================

        public double getGiftPoints() {
            return giftPoints;
        }

        public String getGoodOperationTagIcon() {
            return goodOperationTagIcon;
        }

        public String getGoodsBrandName() {
            return goodsBrandName;
        }

        public String getGoodsBriefIntroduction() {
            return goodsBriefIntroduction;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getGoodsOriginalPrice() {
            return goodsOriginalPrice;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public int getGoodsSpec() {
            return goodsSpec;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public Long getId() {
            // Returns the boxed value as stored. Comparing a null result with a number
            // auto-unboxes it and throws NullPointerException, which is why callers check null
            // first.
            return id;
        }

        // ================= setter =================

        public void setGiftPoints(double giftPoints) {
            this.giftPoints = giftPoints;
        }

        public void setGoodOperationTagIcon(String goodOperationTagIcon) {
            this.goodOperationTagIcon = goodOperationTagIcon;
        }

        public void setGoodsBrandName(String goodsBrandName) {
            this.goodsBrandName = goodsBrandName;
        }

        public void setGoodsBriefIntroduction(String goodsBriefIntroduction) {
            this.goodsBriefIntroduction = goodsBriefIntroduction;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsOriginalPrice(double goodsOriginalPrice) {
            this.goodsOriginalPrice = goodsOriginalPrice;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsSpec(int goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
}
