/*
 * Holds an after-sale detail inside a wrapper with an integer code and a message. The detail is
 * one flat record: status and type, the requested amount and reason, the goods and the exchange
 * spec, logistics for delivery and return, and two addresses that share one nested type. All
 * classes only store and return values. No setter validates, converts or copies anything. A
 * missing value shows up as null only in reference-typed fields; int, long, double and boolean
 * fields fall back to 0, 0.0 or false.
 */
package com.renvodex.mi.mall.order.entity;

public class AfterSaleDetailEntity {
    private int code;
    /**
     * Stays null until setData is called, so every read of the detail must first check the
     * wrapper's payload.
     */
    private AfterSaleDetail data;
    private String msg;

    public int getCode() {
        return code;
    }

    public AfterSaleDetail getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AfterSaleDetail data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Used for both the shop address and the user address of a detail. Region ids are Long, so an
     * unset id is null rather than 0. Each id is stored apart from its name string, and nothing
     * checks that a name and its id agree.
     */
    public static class ShippingAddress {
        private String city;
        private Long cityId;
        private String detailAddress;
        private String district;
        private Long districtId;
        private String phoneNumber;
        private String province;
        private Long provinceId;
        private String recipientName;

        public String getCity() {
            return city;
        }

        /**
         * Returns null when no city id was set; unboxing that into a long at the call site throws
         * NullPointerException.
         */
        public Long getCityId() {
            return cityId;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getDistrict() {
            return district;
        }

        public Long getDistrictId() {
            return districtId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getProvince() {
            return province;
        }

        public Long getProvinceId() {
            return provinceId;
        }

        public String getRecipientName() {
            return recipientName;
        }

        /**
         * Like every setter in this type, stores the argument as given, and null is accepted.
         */
        public void setCity(String city) {
            this.city = city;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDistrictId(Long districtId) {
            this.districtId = districtId;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceId(Long provinceId) {
            this.provinceId = provinceId;
        }

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }
    }

    /**
     * Only the reference-typed fields here (Long, String, ShippingAddress) can show that a value
     * was never set. The primitive fields read 0, 0.0 or false, the same as an explicit zero,
     * which matters whenever a status, type or amount of zero has its own meaning.
     */
    public static class AfterSaleDetail {
        private String afterSaleNo;
        //状态
        private int afterSaleStatus;
        //状态描述
        private String afterSaleStatusDesc;
        //售后类型
        private int afterSaleType;
        /**
         * Kept as a double with no sign or range check, so any value passed to setApplyAmount,
         * including a negative one or NaN, is held unchanged.
         */
        private double applyAmount;
        private String applyDesc;
        //相关凭证
        private String applyProofImages;
        //申请原因
        private String applyReason;
        //倒计时
        private long countDown;
        /**
         * The delivery and return logistics are each three separate strings (code, name, number).
         * They mirror the code and name pair in LogisticsCompany, but nothing here links them to
         * such an entry.
         */
        private String deliveryLogisticsCode;
        private String deliveryLogisticsName;
        private String deliveryLogisticsNo;
        private String exchangeGoodsPic;
        /**
         * Long, so a detail with no exchange spec reads null here, while AfterSaleSubmitRequest
         * holds the same id as a primitive long that reads 0 when unset.
         */
        private Long exchangeGoodsSpecId;
        private String exchangeGoodsSpecName;
        private Long goodsId;
        private String goodsName;
        private String goodsPic;
        /**
         * An int spec sits beside a separate spec-name string; the two are stored independently
         * and never cross-checked.
         */
        private int goodsSpec;
        private String goodsSpecName;
        private String handleRemark;
        private Long id;
        private String orderNo;
        private int orderType;
        /**
         * Times are kept as raw strings with no parsing or time-zone handling here, so ordering or
         * comparing them needs parsing elsewhere.
         */
        private String refundTime;
        private String returnLogisticsCode;
        private String returnLogisticsName;
        private String returnLogisticsNo;
        private Long shopId;
        /**
         * Both address fields hold object references. A setter stores the passed instance, so one
         * ShippingAddress can end up shared by both fields or with the caller.
         */
        private ShippingAddress shopShippingAddress;
        private int shopType;
        private String updateTime;
        private ShippingAddress userShippingAddress;
        /**
         * The field name starts with "is", but the accessors are isSetMeal and setSetMeal. Under
         * JavaBeans naming they describe a property called setMeal, while code that reads fields
         * directly sees isSetMeal.
         */
        private boolean isSetMeal;

        public String getAfterSaleNo() {
            return afterSaleNo;
        }

        /**
         * Returns 0 both for a status explicitly set to 0 and for one never set.
         */
        public int getAfterSaleStatus() {
            return afterSaleStatus;
        }

        public String getAfterSaleStatusDesc() {
            return afterSaleStatusDesc;
        }

        public int getAfterSaleType() {
            return afterSaleType;
        }

        /**
         * Reads 0.0 when unset, the same as an explicit zero amount.
         */
        public double getApplyAmount() {
            return applyAmount;
        }

        public String getApplyDesc() {
            return applyDesc;
        }

        public String getApplyProofImages() {
            return applyProofImages;
        }

        public String getApplyReason() {
            return applyReason;
        }

        /**
         * No unit is applied or converted here; the value returns exactly as stored, and 0 when
         * never set.
         */
        public long getCountDown() {
            return countDown;
        }

        public String getDeliveryLogisticsCode() {
            return deliveryLogisticsCode;
        }

        public String getDeliveryLogisticsName() {
            return deliveryLogisticsName;
        }

        public String getDeliveryLogisticsNo() {
            return deliveryLogisticsNo;
        }

        public String getExchangeGoodsPic() {
            return exchangeGoodsPic;
        }

        public Long getExchangeGoodsSpecId() {
            return exchangeGoodsSpecId;
        }

        public String getExchangeGoodsSpecName() {
            return exchangeGoodsSpecName;
        }

        public Long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public int getGoodsSpec() {
            return goodsSpec;
        }

        public String getGoodsSpecName() {
            return goodsSpecName;
        }

        public String getHandleRemark() {
            return handleRemark;
        }

        /**
         * Null when never set because the field is a Long; assigning it to a long throws
         * NullPointerException.
         */
        public Long getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public String getReturnLogisticsCode() {
            return returnLogisticsCode;
        }

        public String getReturnLogisticsName() {
            return returnLogisticsName;
        }

        public String getReturnLogisticsNo() {
            return returnLogisticsNo;
        }

        public Long getShopId() {
            return shopId;
        }

        /**
         * Returns the stored address object itself, so changes through it affect this detail.
         */
        public ShippingAddress getShopShippingAddress() {
            return shopShippingAddress;
        }

        /**
         * An int, so it reads 0 when unset, like orderType and afterSaleType.
         */
        public int getShopType() {
            return shopType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public ShippingAddress getUserShippingAddress() {
            return userShippingAddress;
        }

        public boolean isSetMeal() {
            return isSetMeal;
        }

        /**
         * Setters from here on store their arguments without any validation, so empty or null
         * strings are kept as is.
         */
        public void setAfterSaleNo(String afterSaleNo) {
            this.afterSaleNo = afterSaleNo;
        }

        public void setAfterSaleStatus(int afterSaleStatus) {
            this.afterSaleStatus = afterSaleStatus;
        }

        public void setAfterSaleStatusDesc(String afterSaleStatusDesc) {
            this.afterSaleStatusDesc = afterSaleStatusDesc;
        }

        public void setAfterSaleType(int afterSaleType) {
            this.afterSaleType = afterSaleType;
        }

        public void setApplyAmount(double applyAmount) {
            this.applyAmount = applyAmount;
        }

        public void setApplyDesc(String applyDesc) {
            this.applyDesc = applyDesc;
        }

        public void setApplyProofImages(String applyProofImages) {
            this.applyProofImages = applyProofImages;
        }

        public void setApplyReason(String applyReason) {
            this.applyReason = applyReason;
        }

        /**
         * Stores the value exactly, with no conversion or lower bound; a negative count is kept.
         */
        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public void setDeliveryLogisticsCode(String deliveryLogisticsCode) {
            this.deliveryLogisticsCode = deliveryLogisticsCode;
        }

        public void setDeliveryLogisticsName(String deliveryLogisticsName) {
            this.deliveryLogisticsName = deliveryLogisticsName;
        }

        public void setDeliveryLogisticsNo(String deliveryLogisticsNo) {
            this.deliveryLogisticsNo = deliveryLogisticsNo;
        }

        public void setExchangeGoodsPic(String exchangeGoodsPic) {
            this.exchangeGoodsPic = exchangeGoodsPic;
        }

        /**
         * Passing null clears the exchange spec, which the primitive long in
         * AfterSaleSubmitRequest cannot do.
         */
        public void setExchangeGoodsSpecId(Long exchangeGoodsSpecId) {
            this.exchangeGoodsSpecId = exchangeGoodsSpecId;
        }

        public void setExchangeGoodsSpecName(String exchangeGoodsSpecName) {
            this.exchangeGoodsSpecName = exchangeGoodsSpecName;
        }

        public void setGoodsId(Long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsSpec(int goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public void setGoodsSpecName(String goodsSpecName) {
            this.goodsSpecName = goodsSpecName;
        }

        public void setHandleRemark(String handleRemark) {
            this.handleRemark = handleRemark;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public void setReturnLogisticsCode(String returnLogisticsCode) {
            this.returnLogisticsCode = returnLogisticsCode;
        }

        public void setReturnLogisticsName(String returnLogisticsName) {
            this.returnLogisticsName = returnLogisticsName;
        }

        public void setReturnLogisticsNo(String returnLogisticsNo) {
            this.returnLogisticsNo = returnLogisticsNo;
        }

        /**
         * Assigns without this. because the parameter name setMeal does not shadow the field
         * isSetMeal.
         */
        public void setSetMeal(boolean setMeal) {
            isSetMeal = setMeal;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        /**
         * Accepts null, after which getShopShippingAddress returns null and callers must check
         * before reading city or id fields.
         */
        public void setShopShippingAddress(ShippingAddress shopShippingAddress) {
            this.shopShippingAddress = shopShippingAddress;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        /**
         * Any string is stored; the format is never checked here.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserShippingAddress(ShippingAddress userShippingAddress) {
            this.userShippingAddress = userShippingAddress;
        }
    }

}
