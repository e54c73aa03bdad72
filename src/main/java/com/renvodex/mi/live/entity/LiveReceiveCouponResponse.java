package com.renvodex.mi.live.entity;

/**
 * Reply to a live-room coupon claim. data is kept as Gson parsed it (a map for a JSON object);
 * LiveCouponScheduler reads the claimed coupon out of it.
 */
public class LiveReceiveCouponResponse {

    private int code;
    private Object data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
