/*
 * Holds a list response made of a code, a message, paging counters and a list of Row items. Each
 * Row is a flat set of goods and shop fields with plain getters and setters. Nothing is computed
 * or checked: every getter returns the stored value as is, and lists are returned by reference, so
 * changes a caller makes to them show up in the entity.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class GoodsCollectListEntity {

    /**
     * The six top-level fields have package access, so same-package code can read and write them
     * without the setters.
     */
    int code;
    String msg;
    /**
     * total, pageNum and pageSize are stored as given. Nothing here checks them against
     * rows.size() or against each other.
     */
    int total;
    int pageNum;
    int pageSize;
    List<Row> rows;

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

    /**
     * Returns the held list itself, or null if it was never set, so callers must null-check before
     * iterating.
     */
    public List<Row> getRows() {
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

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Row is an inner, non-static class, so creating one in Java needs an enclosing instance, as
     * in outer.new Row(). Every Row also keeps a hidden reference to that GoodsCollectListEntity.
     */
    public class Row {

        private int distance;
        private double giftPoints;
        private String goodOperationTagIcon;
        private String goodsBrandName;
        private String goodsBriefIntroduction;
        private int goodsSales;
        private int goodsSpec;
        /**
         * id and goodsId are distinct fields with separate setters, and nothing keeps them equal.
         */
        private long id;
        private boolean isRecommend;
        private boolean isSetMeal;
        private long shopId;
        private int shopType;
        /**
         * Both the original price and the current price are kept. Nothing here enforces that
         * goodsPrice is at most goodsOriginalPrice.
         */
        private double goodsOriginalPrice;
        private double goodsPrice;
         /**
          * Both string lists may be null when unset, and their getters return the same list
          * instance rather than a copy.
          */
         private List<String> goodsGuaranteeTag;
        private long goodsId;
        private String goodsName;
        private String goodsPic;
        private List<String> tagList;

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

        public long getGoodsId() {
            return goodsId;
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

        public int getGoodsSales() {
            return goodsSales;
        }

        public int getGoodsSpec() {
            return goodsSpec;
        }

        public long getId() {
            return id;
        }

        public long getShopId() {
            return shopId;
        }

        public int getShopType() {
            return shopType;
        }

        public List<String> getTagList() {
            return tagList;
        }

        /**
         * This is a boolean property named recommend in JavaBeans terms: the field isRecommend is
         * read by isRecommend() and written by setRecommend().
         */
        public boolean isRecommend() {
            return isRecommend;
        }

        public boolean isSetMeal() {
            return isSetMeal;
        }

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

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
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

        public void setGoodsSales(int goodsSales) {
            this.goodsSales = goodsSales;
        }

        public void setGoodsSpec(int goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setRecommend(boolean recommend) {
            isRecommend = recommend;
        }

        /**
         * Writes isSetMeal and pairs with isSetMeal() as the setMeal property.
         */
        public void setSetMeal(boolean setMeal) {
            isSetMeal = setMeal;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }
    }
}
