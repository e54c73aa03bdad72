/*
 * Holds a status code, a message and a list of ad entries, each with a picture, title, sort value,
 * route type, shop and source details; all fields are public.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

public class ShopAdListEntity {
    public int code;
    public String msg;
    public List<AdItem> data;

    public static class AdItem {

        public String adPic;
        public long adSort;
        public String adTitle;
        public long id;
        public int routeType;
        public long shopId;
        public String sourceId;
        public String sourceName;
        public String sourcePic;
        public boolean isShow;
        public boolean isSetMeal;
    }
}
