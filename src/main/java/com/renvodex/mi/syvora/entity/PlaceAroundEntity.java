/*
 * Holds a status code, message and list of nearby places, each with coordinates and a nested
 * region record; all fields are public, with no accessors or logic.
 */
package com.renvodex.mi.syvora.entity;

import java.util.List;

public class PlaceAroundEntity {
    public int code;
    public String msg;
    public List<ShopItem> data;

    public static class ShopItem{
        public int type;

        public String id;
        public String title;
        public String category;
        public boolean settled;
        public String address;
        public double _distance;
        public Location location;

        public ADInfo ad_info;

        public static class Location{
            /**
             * Latitude and longitude are strings here, so callers parse them before any numeric
             * use.
             */
            public String lat;
            public String lng;
        }

        public static class ADInfo{
            public int adcode;
            public String province;
            public String city;
            public String district;

            public int provinceId;
            public int cityId;
            public int districtId;
        }
    }
}
