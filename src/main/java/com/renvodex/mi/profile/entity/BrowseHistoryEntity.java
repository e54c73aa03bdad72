/*
 * Holds a browsing-history result as plain mutable state: an int code, a text message and a flat
 * list of items, each item describing one viewed goods entry with its price, picture, date and
 * shop type. Every setter stores its argument as given with no checks, so each getter returns what
 * was last set, or the Java default when nothing was.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class BrowseHistoryEntity {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called; the list reference is stored and returned as is, so
     * edits made through getData change this entity's contents.
     */
    private List<BrowseHistoryItem> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BrowseHistoryItem> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<BrowseHistoryItem> data) {
        this.data = data;
    }

    /**
     * Unlike the grouped history types, items here are not nested under date groups; each one
     * carries its own historyDate string.
     */
    public static class BrowseHistoryItem {

        private long goodsId;
        private String goodsName;
        private String goodsPic;
        private double goodsPrice;
        private String historyDate;
        private long id;
        /**
         * The getter is isSetMeal() while the setter is setSetMeal(), so by JavaBeans naming the
         * property reads as setMeal rather than isSetMeal.
         */
        private boolean isSetMeal;
        private int shopType;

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

        public boolean isSetMeal() {
            return isSetMeal;
        }

        public int getShopType() {
            return shopType;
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

        public void setSetMeal(boolean setMeal) {
            isSetMeal = setMeal;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }
    }
}
