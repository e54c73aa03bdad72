/*
 * Holds the footmark reply as parsed JSON: code and msg give the outcome, data holds a list of day
 * groups, and each group holds a date text and the goods viewed that day. Nothing is computed
 * here; each getter returns its field unchanged.
 */
package com.renvodex.mi.profile.entity;

import java.util.List;

/**
 * The user's footmarks (viewed goods), grouped by day: data.list holds one group per day, and each
 * group's list holds the goods viewed that day.
 */
public class FootMarkItemListEntity {

    /**
     * There are no setters: the fields are filled by matching their names to the JSON keys, so
     * renaming a field stops it from being read.
     */
    private int code;

    private String msg;

    private data data;

    public int getCode() {
        return code;
    }

    public FootMarkItemListEntity.data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Static, so it can be created without an enclosing FootMarkItemListEntity instance.
     */
    public static class data {
        private List<list> list;

        public List<FootMarkItemListEntity.data.list> getList() {
            return list;
        }

        /**
         * One day's group.
         */
        public static class list {
            /** 浏览日期 */
            private String time;
            private List<item> list;

            public List<item> getList() {
                return list;
            }

            public String getTime() {
                return time;
            }

            /**
             * One viewed goods.
             */
            public static class item {
                /**
                 * A long holds ids beyond the int range. An absent id or price reads as 0.
                 */
                private long id;
                private String name;
                /** 商品图片 */
                private String headUrl;
                private double minPrice;
                private double maxPrice;

                public String getHeadUrl() {
                    return headUrl;
                }

                public long getId() {
                    return id;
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
            }
        }
    }
}
