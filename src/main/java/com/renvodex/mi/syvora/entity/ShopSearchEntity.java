/*
 * Holds one page of shop search results as a plain data object with no logic of its own. The outer
 * class keeps the response status, the paging numbers and the list of shops. Each ShopSearchItem
 * describes one shop and may carry a list of GoodsItem entries for goods shown under that shop.
 * Every getter returns its field as stored, and every setter overwrites it without checks, so the
 * values are whatever the code filling the object supplied.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

/**
 * 店铺搜索结果。
 */
public class ShopSearchEntity {

    /**
     * Until a setter runs, the int fields read as 0 and msg and rows read as null, so a caller
     * cannot tell an unset value from a real zero.
     */
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * setRows keeps the caller's list reference rather than a copy, so later changes to that list
     * show through getRows. The list may be null, so callers must check before iterating.
     */
    private List<ShopSearchItem> rows;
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

    public List<ShopSearchItem> getRows() {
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

    public void setRows(List<ShopSearchItem> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One shop in the result list. It has both id and shopId as separate fields, each set
     * independently, and nothing here keeps them equal.
     */
    public static class ShopSearchItem {

        private long buyUserCount;
        private String categoryName;
        private long collectNum;
        private int distance;
        /**
         * The goods list is stored by reference and may be null when the source sent none.
         */
        private List<GoodsItem> goodsResList;
        private long id;
        /**
         * Monthly sales is kept as text rather than a number, unlike buyUserCount and collectNum.
         * Any sorting or arithmetic must parse it first.
         */
        private String monthlySales;
        private String historyDate;
        /**
         * The boolean getters keep the "is" prefix, as in is24Hours(), while the setters drop it,
         * as in set24Hours and setNewShop. Bean-style property names therefore differ from the
         * field names.
         */
        private boolean is24Hours;
        private boolean isNewShop;
        private boolean isSelfOperated;
        private boolean isSetMeal;
        private String shopBigLogo;
        private long shopId;
        private long shopBrandId;
        private String shopLogo;
        private String shopName;
        /**
         * The rating is also text, so a value such as "4.8" must be parsed before it can be
         * compared numerically.
         */
        private String shopRating;
        private List<String> shopTagList;
        private int shopType;
        private int shopSettleType;

        public long getBuyUserCount() {
            return buyUserCount;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public long getCollectNum() {
            return collectNum;
        }

        public int getDistance() {
            return distance;
        }

        public List<GoodsItem> getGoodsResList() {
            return goodsResList;
        }

        public long getId() {
            return id;
        }

        public String getMonthlySales() {
            return monthlySales;
        }

        public String getShopBigLogo() {
            return shopBigLogo;
        }

        public long getShopId() {
            return shopId;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopRating() {
            return shopRating;
        }

        public List<String> getShopTagList() {
            return shopTagList;
        }

        public int getShopType() {
            return shopType;
        }

        public boolean is24Hours() {
            return is24Hours;
        }

        public boolean isNewShop() {
            return isNewShop;
        }

        public boolean isSelfOperated() {
            return isSelfOperated;
        }

        public boolean isSetMeal() {
            return isSetMeal;
        }

        public void set24Hours(boolean is24Hours) {
            this.is24Hours = is24Hours;
        }

        public void setBuyUserCount(long buyUserCount) {
            this.buyUserCount = buyUserCount;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCollectNum(long collectNum) {
            this.collectNum = collectNum;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setGoodsResList(List<GoodsItem> goodsResList) {
            this.goodsResList = goodsResList;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMonthlySales(String monthlySales) {
            this.monthlySales = monthlySales;
        }

        public void setNewShop(boolean newShop) {
            isNewShop = newShop;
        }

        public void setSelfOperated(boolean selfOperated) {
            isSelfOperated = selfOperated;
        }

        public void setSetMeal(boolean setMeal) {
            isSetMeal = setMeal;
        }

        public void setShopBigLogo(String shopBigLogo) {
            this.shopBigLogo = shopBigLogo;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopRating(String shopRating) {
            this.shopRating = shopRating;
        }

        public void setShopTagList(List<String> shopTagList) {
            this.shopTagList = shopTagList;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        /**
         * One item listed under a shop. The price is numeric, but the discount is stored as text
         * exactly as received.
         */
        public static class GoodsItem {

            private String discount;
            private long goodsId;
            private String goodsName;
            private String goodsPic;
            /**
             * Because the price is a double, decimal prices such as 0.1 are not held exactly.
             * Format the value before showing it and avoid testing it for equality.
             */
            private double goodsPrice;

            public String getDiscount() {
                return discount;
            }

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

            public void setDiscount(String discount) {
                this.discount = discount;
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
        }
    }
}
