/*
 * Holds one page of goods listed by type: code, msg, pageNum, pageSize, total and a list of Row.
 * It has plain accessors and no logic. Each Row carries the fields of one goods card. Unlike
 * BottomGoodsListEntity.Row, its id is a primitive long, so an absent id reads as 0 rather than
 * null. It also adds a distance, guarantee tags, a set-meal flag and a shop type.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.List;

public class GoodsByTypeEntity {

    /**
     * Primitive int, so an unset code reads as 0.
     */
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Stays null when never set; no empty list is created.
     */
    private List<Row> rows;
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

        /**
         * Primitive int, 0 when unset; no unit is recorded here.
         */
        private int distance;
        private double giftPoints;
        private String goodOperationTagIcon;
        private String goodsBrandName;
        private String goodsBriefIntroduction;
        /**
         * May be null, like tagList; no empty list is substituted.
         */
        private List<String> goodsGuaranteeTag;
        private String goodsName;
        private double goodsOriginalPrice;
        private String goodsPic;
        /**
         * goodsPrice and goodsOriginalPrice are primitive doubles, so unset prices read as 0.0.
         */
        private double goodsPrice;
        private int goodsSpec;
        /**
         * Primitive long: an absent id reads as 0, so a caller cannot tell a missing id from an id
         * of 0.
         */
        private long id;
        /**
         * The accessors isSetMeal() and setSetMeal(boolean) form the bean property "setMeal",
         * while the field keeps the name isSetMeal. Code that maps by field name sees the latter.
         */
        private boolean isSetMeal;
        private List<String> tagList;
        /**
         * Primitive int, 0 when unset.
         */
        private int shopType;

        // ================= getter =================

        public int getDistance() {
            return distance;
        }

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

        public List<String> getGoodsGuaranteeTag() {
            return goodsGuaranteeTag;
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

        public long getId() {
            // Returns a primitive, so unlike BottomGoodsListEntity.Row.getId no null check is
            // needed before comparing.
            return id;
        }

        public boolean isSetMeal() {
            return isSetMeal;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public int getShopType() {
            return shopType;
        }

        // ================= setter =================

        public void setDistance(int distance) {
            this.distance = distance;
        }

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

        public void setGoodsGuaranteeTag(List<String> goodsGuaranteeTag) {
            this.goodsGuaranteeTag = goodsGuaranteeTag;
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

        public void setId(long id) {
            this.id = id;
        }

        public void setSetMeal(boolean setMeal) {
            // The parameter setMeal is stored in the field isSetMeal.
            isSetMeal = setMeal;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }
    }
}
