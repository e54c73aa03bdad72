/*
 * Holds one page of goods search results: paging numbers (pageNum, pageSize, total), the reply
 * code and msg, and rows of SearchGoodsItem. Each item carries a name, picture, prices, shop,
 * stock, sales, points and tag lists. Accessors pass field values through unchanged, except
 * getPlatformCommissionRate(), which picks between two rate fields. Unset numbers read as 0, and
 * unset lists and strings read as null.
 */
package com.renvodex.mi.common.search.entity;

import java.util.List;

public class SearchGoodsEntity {

    private int pageNum;
    private int pageSize;
    private int total;
    private int code;
    private String msg;
    private List<SearchGoodsItem> rows;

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
     * Returns the stored list, or null when no rows were set; callers must treat an empty page and
     * a missing list as different cases.
     */
    public List<SearchGoodsItem> getRows() {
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

    public void setRows(List<SearchGoodsItem> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * This is a static nested class, so rows can be built on their own. Its lists are stored and
     * returned by reference, not copied.
     */
    public static class SearchGoodsItem {

        private long id;
        private String goodOperationTagIcon;
        private String goodsName;
        private String goodsPic;
        /**
         * goodsPrice and goodsOriginalPrice are independent doubles; no method here compares them
         * or derives a discount.
         */
        private double goodsPrice;
        private long shopId;
        private String goodsTypeId;
        private String goodsBriefIntroduction;
        private String goodsBrandName;
        private double goodsOriginalPrice;
        /**
         * Boolean fields named isX use isX() and setX() accessors, for example isSelfOperated()
         * and setSelfOperated().
         */
        private boolean isSelfOperated;
        private int shopType;
        /**
         * Both rate fields are read only by getPlatformCommissionRate(), and neither has a setter
         * here.
         */
        private double platformCommissionRate;
        /**
         * goodsInventory and goodsSales are ints that default to 0 when unset, so a 0 does not
         * tell empty stock apart from a missing value.
         */
        private int goodsInventory;
        private int goodsSales;
        private double giftPoints;
        private boolean isSetMeal;
        private boolean isRecommend;
        private int goodsSpec;
        private double commissionRate;
        /**
         * distance is an int with no unit conversion here; getDistance() and setDistance() pass it
         * through.
         */
        private int distance;
        private String goodsTypeName;
        private List<String> goodsGuaranteeTag;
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

        /**
         * Returns the same list object the item holds, possibly null, so edits by the caller
         * change the item.
         */
        public List<String> getGoodsGuaranteeTag() {
            return goodsGuaranteeTag;
        }

        public int getGoodsInventory() {
            return goodsInventory;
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

        public String getGoodsTypeId() {
            return goodsTypeId;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns commissionRate when it is above zero, else platformCommissionRate. For example,
         * commissionRate 0.05 with platformCommissionRate 0.1 gives 0.05. A commissionRate of 0, a
         * negative value or NaN fails the test and gives 0.1. A zero commissionRate therefore
         * cannot force a zero result.
         */
        public double getPlatformCommissionRate() {
            return commissionRate > 0 ? commissionRate : platformCommissionRate;
        }

        public long getShopId() {
            return shopId;
        }

        public int getShopType() {
            return shopType;
        }

        /**
         * tagList and goodsGuaranteeTag are separate lists; getTagList() returns its own field
         * without merging in the other.
         */
        public List<String> getTagList() {
            return tagList;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        public boolean isSelfOperated() {
            return isSelfOperated;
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

        public void setSelfOperated(boolean selfOperated) {
            isSelfOperated = selfOperated;
        }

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
