/*
 * Mutable bean of coupon fields with one getter and one setter per field and no logic between
 * them. Any field that is never set keeps its Java default of 0, 0.0, false or null.
 */
package com.renvodex.mi.profile.entity;

public class CouponInfo {
    private int activityType;
    private int canReceiveCount;
    /**
     * The field is named isCanReceive, but its accessors are isCanReceive() and setCanReceive(). A
     * mapper that binds by field name sees the key isCanReceive, while one that binds by JavaBeans
     * property sees canReceive.
     */
    private boolean isCanReceive;
    /**
     * couponActivityId, couponId and id are three separate long ids with their own setters.
     * Nothing in this class ties one to another.
     */
    private long couponActivityId;
    private long couponId;
    private String couponName;
    private int couponType;
    private String errorMsg;
    /**
     * faceValue and minSpend are stored exactly as set; nothing here checks one against the other
     * or rejects negative values.
     */
    private double faceValue;
    private long id;
    private double minSpend;
    private String remark;
    private int useScope;

    public int getActivityType() {
        return activityType;
    }

    public int getCanReceiveCount() {
        return canReceiveCount;
    }

    public long getCouponActivityId() {
        return couponActivityId;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getErrorMsg() {
        return errorMsg;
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

    public String getRemark() {
        return remark;
    }

    public int getUseScope() {
        return useScope;
    }

    public boolean isCanReceive() {
        return isCanReceive;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * This setter drops the is prefix of the field it writes, which pairs it with isCanReceive()
     * as a single boolean property.
     */
    public void setCanReceive(boolean canReceive) {
        isCanReceive = canReceive;
    }

    public void setCanReceiveCount(int canReceiveCount) {
        this.canReceiveCount = canReceiveCount;
    }

    public void setCouponActivityId(long couponActivityId) {
        this.couponActivityId = couponActivityId;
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

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }
}
