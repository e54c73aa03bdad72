package com.renvodex.mi.syvora.entity;

import java.util.List;

/**
 * One page of local-life shops from the shop search. Its fields are public and read directly by
 * the view models, SyvoRaShopAdapter and SearchResultActivity; total counts all pages.
 */
public class LifeShopSearchEntity {

    public int code;
    public String msg;
    public List<ShopInfo> rows;
    public int total;

    public static class ShopInfo {
        public long buyUserCount;
        public String categoryName;
        public int collectNum;
        public List<CouponInfo> couponList;
        /**
         * In metres.
         */
        public double distance;
        public List<GoodsInfo> goodsResList;
        public long id;
        public boolean is24Hours;
        public boolean isNewShop;
        public boolean isSelfOperated;
        public boolean isSetMeal;
        public String monthlySales;
        public String shopBigLogo;
        public long shopBrandId;
        public int shopConsumerNum;
        public long shopId;
        public String shopLogo;
        public String shopName;
        public String shopRating;
        public int shopSettleType;
        public List<SpecialTag> shopSpecialTagList;
        public List<String> shopTagList;
        public int shopType;
    }

    public static class GoodsInfo {
        public String discount;
        public long goodsId;
        public String goodsName;
        public String goodsPic;
        public double goodsPrice;
    }

    /**
     * A ranking label of the shop.
     */
    public static class SpecialTag {
        public String tagName;
    }

    public static class CouponInfo {
        public String couponName;
    }
}
