package com.renvodex.mi.profile.entity;

/**
 * The Me page counters: unused coupons, collected items, and the earliest expiry among the unused
 * coupons (null when there is none).
 */
public class UserMeInfoEntity {

    private int code;
    private Data data;
    private String msg;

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
        private long collectNum;
        private String couponExpireTime;
        private long couponNum;

        public long getCollectNum() {
            return collectNum;
        }

        public String getCouponExpireTime() {
            return couponExpireTime;
        }

        public long getCouponNum() {
            return couponNum;
        }
    }
}
