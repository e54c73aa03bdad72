package com.renvodex.mi.profile.entity;

import java.util.List;

/**
 * Coupons the user can still receive, split into new-user coupons and common coupons. Either list
 * may be null.
 */
public class CouponWaitRes {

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
        /** 新人优惠券 */
        private List<CouponInfo> newUserCoupons;
        /** 普通优惠券 */
        private List<CouponInfo> commonCoupons;

        public List<CouponInfo> getCommonCoupons() {
            return commonCoupons;
        }

        public List<CouponInfo> getNewUserCoupons() {
            return newUserCoupons;
        }
    }
}
