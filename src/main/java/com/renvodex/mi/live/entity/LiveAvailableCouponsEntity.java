/*
 * Holds a response listing the coupon activities open in a live room, each with an optional list
 * of coupon items. Several getters fall back to an alternate field when the main one is blank:
 * name to activityName, description to activityRule, coupon name to couponName, and threshold to
 * minSpend. Setters always store raw values, so code that needs the unmerged field must read it
 * before merging or keep it elsewhere. The private isEmpty helper is shared by both nested
 * classes.
 */
package com.renvodex.mi.live.entity;

import java.util.List;

/**
 * 直播间可用优惠券响应实体
 */
public class LiveAvailableCouponsEntity {

    /**
     * One activity: identity, quota counts, timing, claim state, money amounts, and the coupons it
     * gives out.
     */
    public static class CouponActivity {
        private long id;
        private long roomId;
        private String name;
        private String activityName;
        private String description;
        private String activityRule;
        private double money;
        /**
         * Quota and status fields are boxed Integers, so they stay null when absent instead of
         * reading as 0; unboxing them without a check throws NullPointerException.
         */
        private Integer totalQuantity;
        private Integer claimedQuantity;
        private Integer remainQuantity;
        private Integer countdownMinutes;
        private Integer activityStatus;
        private String claimOpenTime;
        /**
         * Boxed so "unknown" stays null; isClaimed maps null to false.
         */
        private Boolean claimed;
        private double thresholdAmount;
        private String endTime;
        private double faceValue;
        private String startTime;
        /**
         * Returned as stored, so it may be null.
         */
        private List<CouponItem> coupons;
        private int status;

        public String getActivityName() {
            return activityName;
        }

        public String getActivityRule() {
            return activityRule;
        }

        public Integer getActivityStatus() {
            return activityStatus;
        }

        public String getClaimOpenTime() {
            return claimOpenTime;
        }

        public Integer getClaimedQuantity() {
            return claimedQuantity;
        }

        public Integer getCountdownMinutes() {
            return countdownMinutes;
        }

        public List<CouponItem> getCoupons() {
            return coupons;
        }

        /**
         * A null or "" description falls back to activityRule; if both are missing, the result is
         * activityRule's value, which may be null. For example, description "" with activityRule
         * "Spend 100" returns "Spend 100".
         */
        public String getDescription() {
            return isEmpty(description) ? activityRule : description;
        }

        public String getEndTime() {
            return endTime;
        }

        public double getFaceValue() {
            return faceValue;
        }

        public long getId() {
            return id;
        }

        public double getMoney() {
            return money;
        }

        /**
         * A null or "" name falls back to activityName; a name of " " is not empty and wins.
         */
        public String getName() {
            return isEmpty(name) ? activityName : name;
        }

        public Integer getRemainQuantity() {
            return remainQuantity;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public double getThresholdAmount() {
            return thresholdAmount;
        }

        public Integer getTotalQuantity() {
            return totalQuantity;
        }

        /**
         * Only an explicit TRUE counts as claimed; null and FALSE both give false.
         */
        public boolean isClaimed() {
            return Boolean.TRUE.equals(claimed);
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityRule(String activityRule) {
            this.activityRule = activityRule;
        }

        public void setActivityStatus(Integer activityStatus) {
            this.activityStatus = activityStatus;
        }

        public void setClaimOpenTime(String claimOpenTime) {
            this.claimOpenTime = claimOpenTime;
        }

        public void setClaimed(Boolean claimed) {
            this.claimed = claimed;
        }

        public void setClaimedQuantity(Integer claimedQuantity) {
            this.claimedQuantity = claimedQuantity;
        }

        public void setCountdownMinutes(Integer countdownMinutes) {
            this.countdownMinutes = countdownMinutes;
        }

        public void setCoupons(List<CouponItem> coupons) {
            this.coupons = coupons;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFaceValue(double faceValue) {
            this.faceValue = faceValue;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemainQuantity(Integer remainQuantity) {
            this.remainQuantity = remainQuantity;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThresholdAmount(double thresholdAmount) {
            this.thresholdAmount = thresholdAmount;
        }

        public void setTotalQuantity(Integer totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }

    /**
     * One coupon in an activity; name and threshold each have a fallback field.
     */
    public static class CouponItem {
        private long id;
        private long couponId;
        private String couponName;
        private String name;
        private String description;
        private int couponType;
        private double money;
        private double faceValue;
        private double thresholdAmount;
        private double minSpend;
        private String startTime;
        private String endTime;
        private int status;

        public long getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public double getFaceValue() {
            return faceValue;
        }

        public long getId() {
            return id;
        }

        public double getMinSpend() {
            return minSpend;
        }

        public double getMoney() {
            return money;
        }

        /**
         * A null or "" name falls back to couponName, which may itself be null.
         */
        public String getName() {
            return isEmpty(name) ? couponName : name;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        /**
         * A positive thresholdAmount wins; 0 or a negative value falls back to minSpend. For
         * example, threshold 0 with minSpend 50 returns 50, and threshold 30 with minSpend 50
         * returns 30.
         */
        public double getThresholdAmount() {
            return thresholdAmount > 0 ? thresholdAmount : minSpend;
        }

        public void setCouponId(long couponId) {
            this.couponId = couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFaceValue(double faceValue) {
            this.faceValue = faceValue;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMinSpend(double minSpend) {
            this.minSpend = minSpend;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThresholdAmount(double thresholdAmount) {
            this.thresholdAmount = thresholdAmount;
        }
    }

    /**
     * Top-level response fields, declared after the nested classes; getters return them unchanged,
     * null included.
     */
    private int code;
    private List<CouponActivity> data;
    private String msg;
    private String time;

    /**
     * True only for null or zero length; whitespace-only strings count as present. Static and
     * private, yet visible to both nested classes because they sit in the same outer class.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public int getCode() {
        return code;
    }

    public List<CouponActivity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<CouponActivity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
