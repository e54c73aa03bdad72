/*
 * Holds the favourites reply as parsed JSON: data wraps a list with one row per goods, giving its
 * name, image, sales count, price range and label text. Getters return the fields unchanged, and
 * no value is derived.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

/**
 * The user's favourited goods: data.list holds one row per goods.
 */
public class GoodsCollectGoodsListEntity {

    private int code;

    private String msg;

    private data data;

    public int getCode() {
        return code;
    }

    public GoodsCollectGoodsListEntity.data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class data {
        private List<list> list;

        public List<GoodsCollectGoodsListEntity.data.list> getList() {
            return list;
        }

        public static class list {
            private String name;
            /** 商品图片 */
            private String headUrl;
            /** 销量 */
            private int sell;
            /**
             * An absent price reads as 0.0, the default of a primitive double, so it cannot be
             * told from a real zero price.
             */
            private double minPrice;
            private double maxPrice;
            /** 标签，逗号分隔 */
            private String labelName;

            public String getHeadUrl() {
                return headUrl;
            }

            /**
             * Returns the whole text, so a value such as "a,b" comes back as one string. Splitting
             * it into labels is up to the caller.
             */
            public String getLabelName() {
                return labelName;
            }

            public double getMaxPrice() {
                return maxPrice;
            }

            public double getMinPrice() {
                return minPrice;
            }

            public String getName() {
                return name;
            }

            public int getSell() {
                return sell;
            }
        }
    }
}
