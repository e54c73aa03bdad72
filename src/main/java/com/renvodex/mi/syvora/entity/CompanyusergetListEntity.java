/*
 * Holds the company list reply as parsed JSON nested three levels deep: data wraps a list of
 * ListBean entries. Each entry holds an optional CompanyInfo card, the live title and cover URL,
 * and one GoodsList row per goods shown. Getters return the fields unchanged, and nothing is
 * derived.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

/**
 * Company (shop) list: each entry carries the company's card info, its live cover and title, and
 * a few of its goods.
 */
public class CompanyusergetListEntity {

    private int code;

    private String msg;

    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        /**
         * This is null when the reply has no list key, so check it before iterating. The same
         * holds for each entry's goodsList.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** 可为空 */
            private CompanyInfo companyInfo;
            private String liveTitle;
            private String liveCoverUrl;
            private List<GoodsList> goodsList;

            public CompanyInfo getCompanyInfo() {
                return companyInfo;
            }

            public List<GoodsList> getGoodsList() {
                return goodsList;
            }

            public String getLiveCoverUrl() {
                return liveCoverUrl;
            }

            public String getLiveTitle() {
                return liveTitle;
            }

            public static class CompanyInfo {
                private String name;
                private String logo;
                /** 粉丝数 */
                private long fansCount;

                /**
                 * A long, so fan counts past the int range are kept. An absent count reads as 0.
                 */
                public long getFansCount() {
                    return fansCount;
                }

                public String getLogo() {
                    return logo;
                }

                public String getName() {
                    return name;
                }
            }

            public static class GoodsList {
                /**
                 * goodsId is a long like the other ids here. minPrice reads 0.0 when absent, so a
                 * missing price cannot be told from a zero one.
                 */
                private long goodsId;
                private String headUrl;
                private double minPrice;

                public long getGoodsId() {
                    return goodsId;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public double getMinPrice() {
                    return minPrice;
                }
            }
        }
    }
}
