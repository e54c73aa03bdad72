/*
 * Wraps a list of shops as an envelope of code, message and a list of UsableShop entries. Each
 * entry carries the shop's id, name, logo, address, contact, business hours, open flag, rating,
 * text coordinates and a distance. Gson fills the distance field from either of two key names, so
 * this list can be decoded from sources that label it differently. The shop id is a boxed Long,
 * unlike the primitive numbers, so it alone can be null.
 */
package com.renvodex.mi.syvora.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyvoRaUsableShopListEntity {
    private int code;
    /**
     * Null when nothing assigns it, so an empty result and an absent list look different to
     * callers.
     */
    private List<UsableShop> data;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public List<UsableShop> getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<UsableShop> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class UsableShop {
        /**
         * Filled from "distance" or "shopDistance", the latter being the key SyvoRaShopInfo uses;
         * on output Gson writes it only as "distance".
         */
        @SerializedName(alternate = {"shopDistance"}, value = "distance")
        private double distance;
        /**
         * Field is isBusinessOpen; the accessor pair is isBusinessOpen and setBusinessOpen.
         */
        private boolean isBusinessOpen;
        private String shopBusinessTime;
        private String shopContactInfo;
        private String shopDetailedAddress;
        /**
         * Boxed, so it is null when absent; unboxing the result of getShopId into a long then
         * throws NullPointerException.
         */
        private Long shopId;
        /**
         * Coordinates are text and need parsing before any numeric use.
         */
        private String shopLatitude;
        private String shopLogo;
        private String shopLongitude;
        private String shopName;
        /**
         * A double that reads 0.0 when absent, so a missing rating and a zero rating look the
         * same.
         */
        private double shopRating;

        public double getDistance() {
            return this.distance;
        }

        public String getShopBusinessTime() {
            return this.shopBusinessTime;
        }

        public String getShopContactInfo() {
            return this.shopContactInfo;
        }

        public String getShopDetailedAddress() {
            return this.shopDetailedAddress;
        }

        public Long getShopId() {
            return this.shopId;
        }

        public String getShopLatitude() {
            return this.shopLatitude;
        }

        public String getShopLogo() {
            return this.shopLogo;
        }

        public String getShopLongitude() {
            return this.shopLongitude;
        }

        public String getShopName() {
            return this.shopName;
        }

        public double getShopRating() {
            return this.shopRating;
        }

        public boolean isBusinessOpen() {
            return this.isBusinessOpen;
        }

        public void setBusinessOpen(boolean businessOpen) {
            this.isBusinessOpen = businessOpen;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setShopBusinessTime(String shopBusinessTime) {
            this.shopBusinessTime = shopBusinessTime;
        }

        public void setShopContactInfo(String shopContactInfo) {
            this.shopContactInfo = shopContactInfo;
        }

        public void setShopDetailedAddress(String shopDetailedAddress) {
            this.shopDetailedAddress = shopDetailedAddress;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public void setShopLatitude(String shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopLongitude(String shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopRating(double shopRating) {
            this.shopRating = shopRating;
        }
    }
}
