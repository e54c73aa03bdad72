/*
 * Models a paged coupon list: a code, a message, paging counters including totalPage, and a list
 * of CouponItem entries that Gson fills from the JSON key rows. CouponItem is a flat static nested
 * holder of coupon, usage and shop fields with getters, setters and no logic. Fields are declared
 * in mixed order between the methods, which has no effect on behavior.
 */
package com.renvodex.mi.profile.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCouponEntity {

    /**
     * The Java field is named list but binds to the JSON key rows, so getList() and setList() read
     * and write what the response calls rows. Renaming the field alone leaves this mapping intact.
     */
    @SerializedName("rows")
    private List<CouponItem> list;
    private int code;

    public int getCode() {
        return code;
    }

    public List<CouponItem> getList() {
        return list;
    }

    private String msg;
    private int pageNum;
    private int pageSize;
    private int total;
    /**
     * totalPage is stored as sent and is not derived from total and pageSize here. For example,
     * total 25 with pageSize 10 gives 3 only if the response says so.
     */
    private int totalPage;

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<CouponItem> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class CouponItem {
        private String couponName;
        private String expirationTime;
        /**
         * faceValue and minSpend are stored as sent, and no check here relates them to each other.
         */
        private double faceValue;
        private long id;
        /**
         * Gson reads this field from useInstructions or from any of the four alternate keys, and
         * always writes it back as useInstructions. If the JSON carries several of these keys, the
         * last one parsed wins.
         */
        @SerializedName(alternate = {"usageInstructions", "useInstruction", "couponInstructions","couponRemark"},value = "useInstructions")
        private String useInstructions;
        /**
         * useStatus is kept as a raw int code, and expirationTime, useTime and obtainTime are
         * unparsed strings.
         */
        private int useStatus;
        private String useTime;
        private double minSpend;
        private String obtainTime;
        /**
         * shopId is a String in this class, so its value is kept as text and must be parsed before
         * any numeric comparison.
         */
        private String shopId;
        private String shopName;

        private String remark;
        private int useScope;
        private int couponType;
        private int shopType;

        public String getCouponName() {
            return couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getExpirationTime() {
            return expirationTime;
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

        public String getObtainTime() {
            return obtainTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public int getShopType() {
            return shopType;
        }

        public String getUseInstructions() {
            return useInstructions;
        }

        public int getUseScope() {
            return useScope;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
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

        public void setObtainTime(String obtainTime) {
            this.obtainTime = obtainTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public void setUseInstructions(String useInstructions) {
            this.useInstructions = useInstructions;
        }

        public void setUseScope(int useScope) {
            this.useScope = useScope;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }
    }
}
