/*
 * Gson data classes for an order-detail response: an outer code/data/msg envelope, the order in
 * OrderDetail, and nested classes for shops, the shipping address, goods lines and set-meal
 * groupings. Gson fills the private fields straight from JSON keys; some fields also accept
 * alternate key names through @SerializedName. Most getters return their field unchanged. Several
 * others pick the first non-null, non-empty value from a fixed list of fields, or fall back to the
 * order's current shop or its goods lines, so callers get a value whichever key the server filled.
 * Those fallback getters return an empty string, not null, when nothing matches. There is no
 * shared state beyond each object's own fields and no required order of calls: read the getters
 * any time after deserialization.
 */
package com.renvodex.mi.mall.order.entity;

import com.google.gson.annotations.SerializedName;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;

import java.util.List;

/**
 * Response envelope. code and msg describe the reply as a whole and data holds the order; data
 * stays null when the JSON has no data key or it is null, so callers must null-check getData()
 * before reading the order.
 */
public class OrderInfoDetailEntity {
    /**
     * Primitive int, so a reply without a code key reads as 0 rather than null; callers cannot
     * tell an absent code from a real 0.
     */
    private int code;
    private OrderDetail data;
    private String msg;

    public int getCode() {
        return code;
    }

    public OrderDetail getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OrderDetail data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One order as the server returns it. Raw getters return single fields; getCouponCode,
     * getDetailAddress, getGoodsCode, getPurchaseNotice, getShopId, getShopLogo, getShopName and
     * getUseEndTime combine several fields. Apart from getShopId, those combined getters never
     * return null. Setters only store values and do not touch the fallback fields.
     */
    public static class OrderDetail {
        private String afterSaleNo;
        private Long buyerId;
        private String cancelAuditApplyTime;
        private String cancelAuditRemark;
        private Integer cancelAuditStatus;
        private String cancelAuditStatusDesc;
        private String cancelAuditTime;
        private String cancelAuditUserName;
        private String cancelReason;
        private String cancelTime;
        private String city;
        private String couponCode;
        private String couponNo;
        private String createTime;
        /**
         * Fallback source for getDetailAddress, getShopId, getShopLogo and getShopName when the
         * order's own field is missing; each of those getters treats a null currentShop as "no
         * fallback".
         */
        private UsableShop currentShop;
        private String deliveryDate;
        private Integer deliveryStatus;
        private String deliveryStatusDesc;
        private String detailAddress;
        private String district;
        /**
         * Gson fills this one field from any of the four JSON keys listed, so the getter works
         * whichever name the server uses.
         */
        @SerializedName(value = "expectedDeliveryTime", alternate = {"deliveryTime", "deliveryTimeText", "deliveryTimeDesc"})
        private String expectedDeliveryTime;
        private String expirationDate;
        private String expirationTime;
        /**
         * Money amounts here and below are primitive doubles: a missing key leaves 0.0, so an
         * absent amount and a real zero look the same to callers.
         */
        private double freightAmount;
        private String goodsCode;
        private String goodsDetails;
        /**
         * Set-meal groupings at the order level; OrderGoodsDetail carries its own list of the same
         * type for each goods line.
         */
        private List<SetMealItem> goodsSetMealList;
        private Long groupBuyGoodsId;
        private Long groupBuyTeamId;
        private GroupBuyTeamInfoEntity.GroupBuyTeamInfo groupBuyTeamInfo;
        /**
         * The Boolean flags from here to isSetMeal are nullable, so they can be true, false or
         * absent. The is* readers below turn null into false for most flags but into true for
         * isCanModifyAddress and isCanModifyOrder.
         */
        private Boolean hasCustomerService;
        private Long id;
        private Boolean isCanEvaluation;
        private Boolean isCanFreeGroup;
        private Boolean isCanModifyAddress;
        private Boolean isCanModifyOrder;
        private Boolean isCanShare;
        private Boolean isSetMeal;
        private String logisticsCode;
        private String logisticsName;
        private String logisticsNo;
        private String notice;
        private double orderAmount;
        private double orderFinalAmount;
        private List<OrderGoodsDetail> orderGoodsList;
        private String orderNo;
        private String orderRemark;
        private OrderShippingAddress orderShippingAddress;
        /**
         * orderStatus and orderType are primitive and default to 0 when missing, while
         * orderSubStatus is an Integer and stays null when missing.
         */
        private int orderStatus;
        private String orderStatusDesc;
        private Integer orderSubStatus;
        private int orderType;
        private List<OrderPackageEntity.PackageInfo> packageList;
        private double payAmount;
        private String payOrderNo;
        /**
         * Filled from either payReduceDiscountAmount or payReduceAmount in the JSON.
         */
        @SerializedName(value = "payReduceDiscountAmount", alternate = {"payReduceAmount"})
        private double payReduceDiscountAmount;
        private String payTime;
        private String payType;
        private List<String> payTypeList;
        private String phoneNumber;
        private double platformCouponDiscountAmount;
        private String province;
        private String purchaseNotice;
        private String qrCode;
        /**
         * Filled from qrcodeUrl or qrCodeUrl; both getQrCodeUrl and getQrcodeUrl read it, and both
         * setters write it.
         */
        @SerializedName(value = "qrcodeUrl", alternate = {"qrCodeUrl"})
        private String qrcodeUrl;
        private String recipientName;
        private double shopCouponDiscountAmount;
        private Long shopId;
        private String shopLogo;
        private String shopName;
        private int shopType;
        private String ticketCode;
        private String ticketNo;
        /**
         * Primitive long; a missing key leaves 0.
         */
        private long timeoutTimeMills;
        private String updateTime;
        private String urgeDeliveryTime;
        private int usableShopCount;
        private List<UsableShop> usableShopList;
        private String useEndTime;
        private String useNotice;
        private String useStartTime;
        private String useTime;
        /**
         * With Object as the element type, Gson builds plain maps, lists, strings, numbers or
         * booleans for each element, not typed objects, so callers must inspect each element's
         * runtime type.
         */
        private List<Object> userYinbaoBalanceList;
        private String validEndTime;
        private String validStartTime;
        private String verificationCode;
        private String writeOffCode;
        private double xbDiscountAmount;

        /**
         * Returns the first argument that is neither null nor empty, scanning left to right; if
         * none qualifies it returns "" so that callers can call isEmpty() without a null check.
         */
        private String firstNonEmpty(String... values) {
            // values is null only if a caller passes a null array explicitly; a call with
            // individual null arguments still yields an array and goes through the loop.
            if (values == null) {
                return "";
            }
            for (String value : values) {
                // No trimming is done, so a value of only spaces counts as present and stops the
                // scan.
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return "";
        }

        /**
         * Same answer as isCanEvaluation(): true only when the isCanEvaluation flag is TRUE, and
         * false when it is null.
         */
        public boolean canVideoEvaluation() {
            return isCanEvaluation();
        }

        public String getAfterSaleNo() {
            return afterSaleNo;
        }

        public Long getBuyerId() {
            return buyerId;
        }

        public String getCancelAuditApplyTime() {
            return cancelAuditApplyTime;
        }

        public String getCancelAuditRemark() {
            return cancelAuditRemark;
        }

        public Integer getCancelAuditStatus() {
            return cancelAuditStatus;
        }

        public String getCancelAuditStatusDesc() {
            return cancelAuditStatusDesc;
        }

        public String getCancelAuditTime() {
            return cancelAuditTime;
        }

        public String getCancelAuditUserName() {
            return cancelAuditUserName;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public String getCity() {
            return city;
        }

        public String getCouponCode() {
            // Tries couponCode, then couponNo, ticketCode and ticketNo. Example: couponCode "",
            // couponNo null, ticketCode "A1" returns "A1"; if all four are null or empty the
            // result is "".
            return firstNonEmpty(couponCode, couponNo, ticketCode, ticketNo);
        }

        /**
         * Returns couponNo unchanged, possibly null, whereas getCouponCode may return this same
         * value when couponCode is empty.
         */
        public String getCouponNo() {
            return couponNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public UsableShop getCurrentShop() {
            return currentShop;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public Integer getDeliveryStatus() {
            return deliveryStatus;
        }

        public String getDeliveryStatusDesc() {
            return deliveryStatusDesc;
        }

        public String getDetailAddress() {
            // Uses the order's own detailAddress first. Otherwise it uses the current shop's
            // address, which itself falls back through shopDetailedAddress, detailedAddress and
            // address. With no current shop, null is passed and skipped, giving "" when
            // detailAddress is also empty.
            return firstNonEmpty(detailAddress, currentShop != null ? currentShop.getShopDetailedAddress() : null);
        }

        public String getDistrict() {
            return district;
        }

        public String getExpectedDeliveryTime() {
            return expectedDeliveryTime;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public String getGoodsCode() {
            // Tries goodsCode, then writeOffCode, verificationCode and qrCode, stopping at the
            // first that is neither null nor empty; returns "" when all are missing.
            return firstNonEmpty(goodsCode, writeOffCode, verificationCode, qrCode);
        }

        public String getGoodsDetails() {
            return goodsDetails;
        }

        public List<SetMealItem> getGoodsSetMealList() {
            return goodsSetMealList;
        }

        public Long getGroupBuyGoodsId() {
            return groupBuyGoodsId;
        }

        public Long getGroupBuyTeamId() {
            return groupBuyTeamId;
        }

        public GroupBuyTeamInfoEntity.GroupBuyTeamInfo getGroupBuyTeamInfo() {
            return groupBuyTeamInfo;
        }

        public Long getId() {
            return id;
        }

        /**
         * Returns the raw Boolean, so callers get null when the key was absent and must not unbox
         * it blindly.
         */
        public Boolean getIsSetMeal() {
            return isSetMeal;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getNotice() {
            return notice;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public double getOrderFinalAmount() {
            return orderFinalAmount;
        }

        public List<OrderGoodsDetail> getOrderGoodsList() {
            return orderGoodsList;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public OrderShippingAddress getOrderShippingAddress() {
            return orderShippingAddress;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public Integer getOrderSubStatus() {
            return orderSubStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public List<OrderPackageEntity.PackageInfo> getPackageList() {
            return packageList;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public String getPayOrderNo() {
            return payOrderNo;
        }

        public double getPayReduceDiscountAmount() {
            return payReduceDiscountAmount;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayType() {
            return payType;
        }

        public List<String> getPayTypeList() {
            return payTypeList;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public double getPlatformCouponDiscountAmount() {
            return platformCouponDiscountAmount;
        }

        public String getProvince() {
            return province;
        }

        public String getPurchaseNotice() {
            // First stage: the first non-empty value among purchaseNotice, useNotice, notice and
            // goodsDetails. Example: purchaseNotice null and useNotice "Bring ID" returns "Bring
            // ID" without looking at goods lines.
            String fromOrder = firstNonEmpty(purchaseNotice, useNotice, notice, goodsDetails);
            if (!fromOrder.isEmpty()) {
                return fromOrder;
            }
            // Second stage, reached only when all four order-level fields are empty: goods lines
            // are scanned in list order and the first non-empty purchaseInstructions wins.
            if (orderGoodsList != null) {
                for (OrderGoodsDetail goodsDetail : orderGoodsList) {
                    // Null entries in the goods list are skipped rather than dereferenced.
                    String instruction = goodsDetail != null ? goodsDetail.getPurchaseInstructions() : null;
                    if (instruction != null && !instruction.isEmpty()) {
                        return instruction;
                    }
                }
            }
            // Nothing found at either stage, or no goods list at all, gives "" rather than null.
            return "";
        }

        public String getQrCode() {
            return qrCode;
        }

        /**
         * getQrCodeUrl and getQrcodeUrl return the same field, so callers using either spelling
         * see the same value.
         */
        public String getQrCodeUrl() {
            return qrcodeUrl;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public double getShopCouponDiscountAmount() {
            return shopCouponDiscountAmount;
        }

        public Long getShopId() {
            // The order's own shopId takes precedence. Example: shopId null and the current shop's
            // id 42 returns 42.
            if (shopId != null) {
                return shopId;
            }
            // Unlike the string fallbacks, this can return null, when both the order's shopId and
            // the current shop (or its id) are missing.
            return currentShop != null ? currentShop.getShopId() : null;
        }

        public String getShopLogo() {
            // The order's logo first, then the current shop's logo; returns "" when neither is
            // set.
            return firstNonEmpty(shopLogo, currentShop != null ? currentShop.getShopLogo() : null);
        }

        public String getShopName() {
            // The order's shop name first, then the current shop's name; returns "" rather than
            // null when neither is set.
            return firstNonEmpty(shopName, currentShop != null ? currentShop.getShopName() : null);
        }

        public int getShopType() {
            return shopType;
        }

        public String getTicketCode() {
            return ticketCode;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public long getTimeoutTimeMills() {
            return timeoutTimeMills;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrgeDeliveryTime() {
            return urgeDeliveryTime;
        }

        public int getUsableShopCount() {
            return usableShopCount;
        }

        public List<UsableShop> getUsableShopList() {
            return usableShopList;
        }

        public String getUseEndTime() {
            // End time from the first non-empty of useEndTime, validEndTime, expirationDate and
            // expirationTime. Example: useEndTime "" and validEndTime "2024-01-31" gives the
            // latter; otherwise "".
            return firstNonEmpty(useEndTime, validEndTime, expirationDate, expirationTime);
        }

        public String getUseNotice() {
            return useNotice;
        }

        public String getUseStartTime() {
            // Returns only useStartTime with no fallback; validStartTime is read only through
            // getValidStartTime.
            return useStartTime;
        }

        public String getUseTime() {
            return useTime;
        }

        public List<Object> getUserYinbaoBalanceList() {
            return userYinbaoBalanceList;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        public String getWriteOffCode() {
            return writeOffCode;
        }

        public double getXbDiscountAmount() {
            return xbDiscountAmount;
        }

        /**
         * true only when the flag is TRUE; null and false both give false.
         */
        public boolean hasCustomerService() {
            return Boolean.TRUE.equals(hasCustomerService);
        }

        /**
         * A missing flag reads as false.
         */
        public boolean isCanEvaluation() {
            return Boolean.TRUE.equals(isCanEvaluation);
        }

        public boolean isCanFreeGroup() {
            return Boolean.TRUE.equals(isCanFreeGroup);
        }

        /**
         * A missing flag reads as true here: only an explicit false from the server turns address
         * changes off.
         */
        public boolean isCanModifyAddress() {
            return isCanModifyAddress == null || isCanModifyAddress;
        }

        /**
         * Same rule as isCanModifyAddress: null means allowed, and only an explicit false blocks
         * it.
         */
        public boolean isCanModifyOrder() {
            return isCanModifyOrder == null || isCanModifyOrder;
        }

        /**
         * A missing flag reads as false.
         */
        public boolean isCanShare() {
            return Boolean.TRUE.equals(isCanShare);
        }

        public void setAfterSaleNo(String afterSaleNo) {
            this.afterSaleNo = afterSaleNo;
        }

        public void setBuyerId(Long buyerId) {
            this.buyerId = buyerId;
        }

        /**
         * Writes the isCanEvaluation field; passing null makes isCanEvaluation() and
         * canVideoEvaluation() both return false.
         */
        public void setCanEvaluation(Boolean canEvaluation) {
            isCanEvaluation = canEvaluation;
        }

        /**
         * Passing null here makes isCanModifyAddress() return true, not false.
         */
        public void setCanModifyAddress(Boolean canModifyAddress) {
            isCanModifyAddress = canModifyAddress;
        }

        /**
         * Passing null here makes isCanModifyOrder() return true.
         */
        public void setCanModifyOrder(Boolean canModifyOrder) {
            isCanModifyOrder = canModifyOrder;
        }

        public void setCancelAuditApplyTime(String cancelAuditApplyTime) {
            this.cancelAuditApplyTime = cancelAuditApplyTime;
        }

        public void setCancelAuditRemark(String cancelAuditRemark) {
            this.cancelAuditRemark = cancelAuditRemark;
        }

        public void setCancelAuditStatus(Integer cancelAuditStatus) {
            this.cancelAuditStatus = cancelAuditStatus;
        }

        public void setCancelAuditStatusDesc(String cancelAuditStatusDesc) {
            this.cancelAuditStatusDesc = cancelAuditStatusDesc;
        }

        public void setCancelAuditTime(String cancelAuditTime) {
            this.cancelAuditTime = cancelAuditTime;
        }

        public void setCancelAuditUserName(String cancelAuditUserName) {
            this.cancelAuditUserName = cancelAuditUserName;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public void setCancelTime(String cancelTime) {
            this.cancelTime = cancelTime;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Replacing or clearing currentShop changes what the fallback getters for address, shop
         * id, logo and name return.
         */
        public void setCurrentShop(UsableShop currentShop) {
            this.currentShop = currentShop;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public void setDeliveryStatus(Integer deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public void setDeliveryStatusDesc(String deliveryStatusDesc) {
            this.deliveryStatusDesc = deliveryStatusDesc;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setExpectedDeliveryTime(String expectedDeliveryTime) {
            this.expectedDeliveryTime = expectedDeliveryTime;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setGoodsDetails(String goodsDetails) {
            this.goodsDetails = goodsDetails;
        }

        public void setGoodsSetMealList(List<SetMealItem> goodsSetMealList) {
            this.goodsSetMealList = goodsSetMealList;
        }

        public void setGroupBuyTeamInfo(GroupBuyTeamInfoEntity.GroupBuyTeamInfo groupBuyTeamInfo) {
            this.groupBuyTeamInfo = groupBuyTeamInfo;
        }

        public void setHasCustomerService(Boolean hasCustomerService) {
            this.hasCustomerService = hasCustomerService;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIsSetMeal(Boolean isSetMeal) {
            this.isSetMeal = isSetMeal;
        }

        public void setLogisticsCode(String logisticsCode) {
            this.logisticsCode = logisticsCode;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }

        public void setLogisticsNo(String logisticsNo) {
            this.logisticsNo = logisticsNo;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setOrderFinalAmount(double orderFinalAmount) {
            this.orderFinalAmount = orderFinalAmount;
        }

        public void setOrderGoodsList(List<OrderGoodsDetail> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public void setOrderShippingAddress(OrderShippingAddress orderShippingAddress) {
            this.orderShippingAddress = orderShippingAddress;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public void setOrderSubStatus(Integer orderSubStatus) {
            this.orderSubStatus = orderSubStatus;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPackageList(List<OrderPackageEntity.PackageInfo> packageList) {
            this.packageList = packageList;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public void setPayReduceDiscountAmount(double payReduceDiscountAmount) {
            this.payReduceDiscountAmount = payReduceDiscountAmount;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPayTypeList(List<String> payTypeList) {
            this.payTypeList = payTypeList;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setPlatformCouponDiscountAmount(double platformCouponDiscountAmount) {
            this.platformCouponDiscountAmount = platformCouponDiscountAmount;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPurchaseNotice(String purchaseNotice) {
            this.purchaseNotice = purchaseNotice;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * Both spellings of this setter write the single qrcodeUrl field, so the later call wins.
         */
        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrcodeUrl = qrCodeUrl;
        }

        public void setQrcodeUrl(String qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }

        public void setShopCouponDiscountAmount(double shopCouponDiscountAmount) {
            this.shopCouponDiscountAmount = shopCouponDiscountAmount;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public void setTicketCode(String ticketCode) {
            this.ticketCode = ticketCode;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public void setTimeoutTimeMills(long timeoutTimeMills) {
            this.timeoutTimeMills = timeoutTimeMills;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrgeDeliveryTime(String urgeDeliveryTime) {
            this.urgeDeliveryTime = urgeDeliveryTime;
        }

        public void setUsableShopCount(int usableShopCount) {
            this.usableShopCount = usableShopCount;
        }

        public void setUsableShopList(List<UsableShop> usableShopList) {
            this.usableShopList = usableShopList;
        }

        public void setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
        }

        public void setUseNotice(String useNotice) {
            this.useNotice = useNotice;
        }

        public void setUseStartTime(String useStartTime) {
            this.useStartTime = useStartTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public void setUserYinbaoBalanceList(List<Object> userYinbaoBalanceList) {
            this.userYinbaoBalanceList = userYinbaoBalanceList;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

        public void setWriteOffCode(String writeOffCode) {
            this.writeOffCode = writeOffCode;
        }

        public void setXbDiscountAmount(double xbDiscountAmount) {
            this.xbDiscountAmount = xbDiscountAmount;
        }
    }

    /**
     * One goods entry inside a set-meal group. The count and name each come from one of two
     * fields, whichever the server filled.
     */
    public static class SetMealGoodsItem {
        private int goodsCount;
        private String goodsName;
        private int goodsNum;
        private String setGoodsName;

        public int getGoodsCount() {
            // goodsCount wins only when it is positive; otherwise goodsNum is used. Example:
            // goodsCount 0 and goodsNum 3 returns 3, and a negative goodsCount also falls back.
            return goodsCount > 0 ? goodsCount : goodsNum;
        }

        public String getGoodsName() {
            // Falls back to setGoodsName when goodsName is null or empty. Unlike firstNonEmpty
            // this returns setGoodsName as is, so the result can be null or empty.
            return goodsName != null && !goodsName.isEmpty() ? goodsName : setGoodsName;
        }

        /**
         * Raw goodsNum, without the goodsCount preference applied in getGoodsCount.
         */
        public int getGoodsNum() {
            return goodsNum;
        }

        public String getSetGoodsName() {
            return setGoodsName;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setSetGoodsName(String setGoodsName) {
            this.setGoodsName = setGoodsName;
        }
    }

    /**
     * A named set-meal group and its goods entries; its id is a String, while the other ids in
     * this file are Longs.
     */
    public static class SetMealItem {
        private String id;
        private List<SetMealGoodsItem> setGoodsList;
        private String setName;

        public String getId() {
            return id;
        }

        public List<SetMealGoodsItem> getSetGoodsList() {
            return setGoodsList;
        }

        public String getSetName() {
            return setName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSetGoodsList(List<SetMealGoodsItem> setGoodsList) {
            this.setGoodsList = setGoodsList;
        }

        public void setSetName(String setName) {
            this.setName = setName;
        }
    }

    /**
     * A shop the order can be used at, also used as the order's currentShop; its address getter
     * merges three address fields.
     */
    public static class UsableShop {
        private String address;
        private String detailedAddress;
        /**
         * Nullable, so a shop without a distance gives null from getDistance and must not be
         * unboxed without a check.
         */
        private Double distance;
        private Boolean isBusinessOpen;
        private String shopBusinessTime;
        private String shopContactInfo;
        private String shopDetailedAddress;
        private Long shopId;
        private String shopLatitude;
        private String shopLogo;
        private String shopLongitude;
        private String shopName;
        /**
         * Primitive double, so a missing rating reads as 0.0.
         */
        private double shopRating;

        /**
         * Same rule as OrderDetail's helper: the first non-null, non-empty argument, else "".
         */
        private String firstNonEmpty(String... values) {
            if (values == null) {
                return "";
            }
            for (String value : values) {
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return "";
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the raw Boolean, which may be null; isBusinessOpen() gives a plain boolean
         * instead.
         */
        public Boolean getBusinessOpen() {
            return isBusinessOpen;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public Double getDistance() {
            return distance;
        }

        public String getShopBusinessTime() {
            return shopBusinessTime;
        }

        public String getShopContactInfo() {
            return shopContactInfo;
        }

        public String getShopDetailedAddress() {
            // Tries shopDetailedAddress, then detailedAddress, then address. Example: "" and null
            // for the first two and "Main St" for address returns "Main St"; all missing gives "".
            return firstNonEmpty(shopDetailedAddress, detailedAddress, address);
        }

        public Long getShopId() {
            return shopId;
        }

        public String getShopLatitude() {
            return shopLatitude;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopLongitude() {
            return shopLongitude;
        }

        public String getShopName() {
            return shopName;
        }

        public double getShopRating() {
            return shopRating;
        }

        /**
         * null is treated as closed.
         */
        public boolean isBusinessOpen() {
            return Boolean.TRUE.equals(isBusinessOpen);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Writes the isBusinessOpen field; null makes isBusinessOpen() false and getBusinessOpen()
         * null.
         */
        public void setBusinessOpen(Boolean businessOpen) {
            isBusinessOpen = businessOpen;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public void setDistance(Double distance) {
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

    /**
     * Shipping address attached to an order. It has no fallback logic, and no code here links it
     * to the address fields stored directly on OrderDetail.
     */
    public static class OrderShippingAddress {
        private String city;
        private String detailAddress;
        private String district;
        private String phoneNumber;
        private String province;
        private String recipientName;

        public String getCity() {
            return city;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getDistrict() {
            return district;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getProvince() {
            return province;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }
    }

    /**
     * One goods line of an order. The coupon and goods-code getters use the same fallback chains
     * as OrderDetail, and its purchaseInstructions feeds OrderDetail.getPurchaseNotice.
     */
    public static class OrderGoodsDetail {
        private String afterSaleNo;
        private int afterSaleStatus;
        /**
         * canAddToCart, canRefund and isChecked are primitive booleans, so a missing key reads as
         * false, unlike the nullable flags on OrderDetail.
         */
        private boolean canAddToCart;
        private boolean canRefund;
        private String couponCode;
        private String couponNo;
        private double giftPoints;
        private String goodsCode;
        private double goodsFinalAmount;
        private Long goodsId;
        private String goodsName;
        private int goodsNum;
        private String goodsOperationTag;
        private double goodsOriginalPrice;
        private double goodsPayAmount;
        private String goodsPic;
        private double goodsPrice;
        private List<SetMealItem> goodsSetMealList;
        /**
         * goodsSpec is a primitive long that defaults to 0, while goodsSpecId is a Long that stays
         * null when absent.
         */
        private long goodsSpec;
        private Long goodsSpecId;
        private String goodsSpecName;
        private Long id;
        /**
         * Gson fills this from an isChecked key if present, and setChecked can change it
         * afterwards; getIsChecked reads it.
         */
        private boolean isChecked;
        private Boolean isSetMeal;
        private String logisticsCode;
        private Long orderMainId;
        private String orderNo;
        private int orderStatus;
        private Long originalGoodsId;
        private String purchaseInstructions;
        private String qrCode;
        /**
         * Filled from qrcodeUrl or qrCodeUrl; both getter spellings return it.
         */
        @SerializedName(value = "qrcodeUrl", alternate = {"qrCodeUrl"})
        private String qrcodeUrl;
        private double refundAmount;
        private List<SetMealGoodsItem> setGoodsList;
        private String skuInfo;
        private String ticketCode;
        private String ticketNo;
        private String verificationCode;
        private String writeOffCode;

        /**
         * The first non-null, non-empty argument, else "", as in the other nested classes.
         */
        private String firstNonEmpty(String... values) {
            if (values == null) {
                return "";
            }
            for (String value : values) {
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return "";
        }

        public String getAfterSaleNo() {
            return afterSaleNo;
        }

        public int getAfterSaleStatus() {
            return afterSaleStatus;
        }

        public String getCouponCode() {
            // couponCode, then couponNo, ticketCode and ticketNo; "" when all are missing.
            return firstNonEmpty(couponCode, couponNo, ticketCode, ticketNo);
        }

        public String getCouponNo() {
            return couponNo;
        }

        public double getGiftPoints() {
            return giftPoints;
        }

        public String getGoodsCode() {
            // goodsCode, then writeOffCode, verificationCode and qrCode; "" when all are missing.
            return firstNonEmpty(goodsCode, writeOffCode, verificationCode, qrCode);
        }

        public double getGoodsFinalAmount() {
            return goodsFinalAmount;
        }

        public Long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsOperationTag() {
            return goodsOperationTag;
        }

        public double getGoodsOriginalPrice() {
            return goodsOriginalPrice;
        }

        public double getGoodsPayAmount() {
            return goodsPayAmount;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public List<SetMealItem> getGoodsSetMealList() {
            return goodsSetMealList;
        }

        public long getGoodsSpec() {
            return goodsSpec;
        }

        public Long getGoodsSpecId() {
            return goodsSpecId;
        }

        public String getGoodsSpecName() {
            return goodsSpecName;
        }

        public Long getId() {
            return id;
        }

        public boolean getIsChecked() {
            return isChecked;
        }

        /**
         * Raw Boolean; null when the key was absent.
         */
        public Boolean getIsSetMeal() {
            return isSetMeal;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public Long getOrderMainId() {
            return orderMainId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public Long getOriginalGoodsId() {
            return originalGoodsId;
        }

        public String getPurchaseInstructions() {
            // Returned raw, possibly null or empty; OrderDetail.getPurchaseNotice skips such
            // values and moves on to the next line.
            return purchaseInstructions;
        }

        public String getQrCode() {
            return qrCode;
        }

        /**
         * Same field as getQrcodeUrl.
         */
        public String getQrCodeUrl() {
            return qrcodeUrl;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        /**
         * A flat list of set-meal goods entries, separate from goodsSetMealList, which groups
         * entries under named sets.
         */
        public List<SetMealGoodsItem> getSetGoodsList() {
            return setGoodsList;
        }

        public String getSkuInfo() {
            return skuInfo;
        }

        public String getTicketCode() {
            return ticketCode;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        public String getWriteOffCode() {
            return writeOffCode;
        }

        public boolean isCanAddToCart() {
            return canAddToCart;
        }

        public boolean isCanRefund() {
            return canRefund;
        }

        public void setAfterSaleNo(String afterSaleNo) {
            this.afterSaleNo = afterSaleNo;
        }

        public void setAfterSaleStatus(int afterSaleStatus) {
            this.afterSaleStatus = afterSaleStatus;
        }

        public void setCanAddToCart(boolean canAddToCart) {
            this.canAddToCart = canAddToCart;
        }

        public void setCanRefund(boolean canRefund) {
            this.canRefund = canRefund;
        }

        /**
         * Writes isChecked, which getIsChecked returns.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public void setGiftPoints(double giftPoints) {
            this.giftPoints = giftPoints;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public void setGoodsFinalAmount(double goodsFinalAmount) {
            this.goodsFinalAmount = goodsFinalAmount;
        }

        public void setGoodsId(Long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsOperationTag(String goodsOperationTag) {
            this.goodsOperationTag = goodsOperationTag;
        }

        public void setGoodsOriginalPrice(double goodsOriginalPrice) {
            this.goodsOriginalPrice = goodsOriginalPrice;
        }

        public void setGoodsPayAmount(double goodsPayAmount) {
            this.goodsPayAmount = goodsPayAmount;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsSetMealList(List<SetMealItem> goodsSetMealList) {
            this.goodsSetMealList = goodsSetMealList;
        }

        public void setGoodsSpec(long goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public void setGoodsSpecId(Long goodsSpecId) {
            this.goodsSpecId = goodsSpecId;
        }

        public void setGoodsSpecName(String goodsSpecName) {
            this.goodsSpecName = goodsSpecName;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIsSetMeal(Boolean isSetMeal) {
            this.isSetMeal = isSetMeal;
        }

        public void setLogisticsCode(String logisticsCode) {
            this.logisticsCode = logisticsCode;
        }

        public void setOrderMainId(Long orderMainId) {
            this.orderMainId = orderMainId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOriginalGoodsId(Long originalGoodsId) {
            this.originalGoodsId = originalGoodsId;
        }

        public void setPurchaseInstructions(String purchaseInstructions) {
            this.purchaseInstructions = purchaseInstructions;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * Both spellings of this setter write qrcodeUrl, so the later call wins.
         */
        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrcodeUrl = qrCodeUrl;
        }

        public void setQrcodeUrl(String qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setSetGoodsList(List<SetMealGoodsItem> setGoodsList) {
            this.setGoodsList = setGoodsList;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        public void setTicketCode(String ticketCode) {
            this.ticketCode = ticketCode;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

        public void setWriteOffCode(String writeOffCode) {
            this.writeOffCode = writeOffCode;
        }
    }
}
