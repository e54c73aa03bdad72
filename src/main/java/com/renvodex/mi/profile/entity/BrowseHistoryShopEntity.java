/*
 * Models one page of shop browsing history: the page carries a code, message, paging numbers and
 * rows of DateGroup, each DateGroup pairs a historyDate with a list of ShopInfo, and each ShopInfo
 * describes a shop together with a list of its GoodsItem entries and its ShopSpecialTag labels.
 * Every field is plain mutable state written by its setter without checks, so values such as
 * rating, distance or counts are only as valid as whatever set them. Every list field is null
 * until set and is held by reference rather than copied.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

public class BrowseHistoryShopEntity {

    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    /**
     * Null until setRows runs; each DateGroup in it may itself hold a null shopResList, so a
     * reader walking rows, then shops, then goods needs a null check at each of the three levels.
     */
    private List<DateGroup> rows;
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

        private String historyDate;
        private List<ShopInfo> shopResList;

        public String getHistoryDate() {
            return historyDate;
        }

        public List<ShopInfo> getShopResList() {
            return shopResList;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }

        public void setShopResList(List<ShopInfo> shopResList) {
            this.shopResList = shopResList;
        }
    }

    /**
     * Holds a viewed shop with id, shopId and shopBrandId as three separate long values, plus
     * nested goods and tag lists; none of these ids is checked against another.
     */
    public static class ShopInfo {

        private int buyUserCount;
        private String categoryName;
        /**
         * Stored as a double with no unit conversion or range check, so a negative or NaN distance
         * is kept as given.
         */
        private double distance;
        private List<GoodsItem> goodsResList;
        private String historyDate;
        private long id;
        /**
         * The accessors are is24Hours() and set24Hours(), so by JavaBeans naming the property is
         * 24Hours; renaming either one changes what bean-based tools see.
         */
        private boolean is24Hours;
        private boolean isNewShop;
        private boolean isSelfOperated;
        /**
         * Read with isSetMeal() and written with setSetMeal(), so the bean property name is
         * setMeal; isNewShop and isSelfOperated follow the same pattern as newShop and
         * selfOperated.
         */
        private boolean isSetMeal;
        /**
         * Kept as a String rather than a number, unlike buyUserCount, so any formatting in the
         * text passes through untouched and it cannot be summed or compared numerically without
         * parsing.
         */
        private String monthlySales;
        private String shopBigLogo;
        private long shopBrandId;
        private long shopId;
        private String shopLogo;
        private String shopName;
        /**
         * Any double is accepted; nothing here limits the rating to a scale.
         */
        private double shopRating;
        private int shopSettleType;
        /**
         * Structured tags carry a name and an int type, whereas shopTagList next to it holds bare
         * strings; both are null until set.
         */
        private List<ShopSpecialTag> shopSpecialTagList;
        private List<String> shopTagList;
        private int shopType;

        public int getBuyUserCount() {
            return buyUserCount;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public double getDistance() {
            return distance;
        }

        public List<GoodsItem> getGoodsResList() {
            return goodsResList;
        }

        public String getHistoryDate() {
            return historyDate;
        }

        public long getId() {
            return id;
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

        public String getMonthlySales() {
            return monthlySales;
        }

        public String getShopBigLogo() {
            return shopBigLogo;
        }

        public long getShopBrandId() {
            return shopBrandId;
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

        public double getShopRating() {
            return shopRating;
        }

        public int getShopSettleType() {
            return shopSettleType;
        }

        public List<ShopSpecialTag> getShopSpecialTagList() {
            return shopSpecialTagList;
        }

        public List<String> getShopTagList() {
            return shopTagList;
        }

        public int getShopType() {
            return shopType;
        }

        public void set24Hours(boolean is24Hours) {
            this.is24Hours = is24Hours;
        }

        public void setBuyUserCount(int buyUserCount) {
            this.buyUserCount = buyUserCount;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setGoodsResList(List<GoodsItem> goodsResList) {
            this.goodsResList = goodsResList;
        }

        public void setHistoryDate(String historyDate) {
            this.historyDate = historyDate;
        }

        public void setId(long id) {
            this.id = id;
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

        public void setMonthlySales(String monthlySales) {
            this.monthlySales = monthlySales;
        }

        public void setShopBigLogo(String shopBigLogo) {
            this.shopBigLogo = shopBigLogo;
        }

        public void setShopBrandId(long shopBrandId) {
            this.shopBrandId = shopBrandId;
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

        public void setShopRating(double shopRating) {
            this.shopRating = shopRating;
        }

        public void setShopSettleType(int shopSettleType) {
            this.shopSettleType = shopSettleType;
        }

        public void setShopSpecialTagList(List<ShopSpecialTag> shopSpecialTagList) {
            this.shopSpecialTagList = shopSpecialTagList;
        }

        public void setShopTagList(List<String> shopTagList) {
            this.shopTagList = shopTagList;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }
    }

    /**
     * A slimmer goods record than the other history types: it adds a discount string but has no
     * historyDate or id of its own, so it is identified only by goodsId and its place in the
     * enclosing ShopInfo.
     */
    public static class GoodsItem {

        /**
         * Kept as text, separate from goodsPrice; nothing derives one from the other.
         */
        private String discount;
        private long goodsId;
        private String goodsName;
        private String goodsPic;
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

    /**
     * tagType is a bare int with no named constants here, so its meaning rests entirely on
     * whatever produces and reads it.
     */
    public static class ShopSpecialTag {

        private String tagName;
        private int tagType;

        public String getTagName() {
            return tagName;
        }

        public int getTagType() {
            return tagType;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }
    }
}
