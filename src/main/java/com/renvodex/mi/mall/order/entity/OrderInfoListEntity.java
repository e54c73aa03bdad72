/*
 * Models one page of an order list: a status code and message, paging numbers, a total, and rows
 * of OrderInfo, each holding its OrderGoods line items. OrderInfo gathers an order's status, shop,
 * recipient, split address, refund and cancel-audit details, payment types and group-buy data;
 * getAddress joins the four address parts into one string. Boolean flags kept as wrapper objects
 * have two getters: getIsX returns the raw value, which may be null, and isX folds null into
 * false. Primitive fields such as orderStatus, payAmount and goodsNum read as 0 when absent, while
 * boxed ones stay null.
 */
package com.renvodex.mi.mall.order.entity;

import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;

import java.util.List;

public class OrderInfoListEntity {
	/**
	 * Primitive, so a missing code is 0; callers cannot tell "absent" from an explicit 0.
	 */
	private int code;
	private String msg;
	/**
	 * pageNum, pageSize and total are stored as given; nothing here checks them against each other
	 * or against the size of rows.
	 */
	private int pageNum;
	private int pageSize;
	/**
	 * Null when the page carries no rows key; an empty page and a missing list are different
	 * states for callers.
	 */
	private List<OrderInfo> rows;
	private int total;
	
	
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public int getPageNum() {
		return pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public List<OrderInfo> getRows() {
		return rows;
	}
	public int getTotal() {
		return total;
	}
	public void setCode(int code) {
		this.code = code;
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
	public void setRows(List<OrderInfo> rows) {
		this.rows = rows;
	}
	public void setTotal(int total) {
		this.total = total;
	}





	/**
	 * One order in the list; all fields are independent values, and getAddress is the only derived
	 * value.
	 */
	public static class OrderInfo {
		// 订单商品信息
		private List<OrderGoods> orderGoodsList;
		// 订单号
		private String orderNo;
		/**
		 * Kept separate from orderNo, so one order carries both numbers and callers must pick the
		 * one their action needs.
		 */
		private String payOrderNo;//支付订单号
		// 订单状态
		private int orderStatus;
		// 订单状态描述
		private String orderStatusDesc;
		// 订单子状态
		private Integer orderSubStatus;
		// 售后类型
		private Integer afterSaleType;
		// 售后单号
		private String afterSaleNo;
		// 售后状态描述
		private String afterSaleStatusDesc;
		// 是否可修改地址
		private Boolean isCanModifyAddress;
		// 是否可修改订单
		private Boolean isCanModifyOrder;

		// logistics_code
		private String logisticsCode;
		// logistics_no
		private String logisticsNo;
		// shop_type
		private int shopType;
		// shop_id
		private Long shopId;
		// shop_name
		private String shopName;
		// shop_logo
		private String shopLogo;
		// order_type
		private int orderType;
		// activityType
		private Integer activityType;
		//activityId
		private Long activityId;
		// recipient_name
		private String recipientName;
		// phone_number
		private String phoneNumber;
		// pay_amount
		private double payAmount;
		// bool_refund
		private Boolean boolRefund;
		//是否可评价
		private Boolean isCanEvaluation;
		// total_refund_amount
		private Double totalRefundAmount;
		/**
		 * The address is held as four separate parts plus an id; getAddress is the only place that
		 * combines them.
		 */
		private Long userAddressId;
		private String province;
		private String city;
		private String district;
		private String detailAddress;
		/**
		 * Boxed, so an unset id is null, unlike the primitive orderStatus and orderType which fall
		 * back to 0.
		 */
		private Long id;
		// 取消订单审核申请时间
		private String cancelAuditApplyTime;
		// 取消审核理由
		private String cancelAuditRemark;
		// 取消订单审核状态
		private Integer cancelAuditStatus;
		// 取消订单审核状态描述
		private String cancelAuditStatusDesc;
		// 取消审核时间
		private String cancelAuditTime;
		// 取消审核人
		private String cancelAuditUserName;
		// 退款时间
		private String refundTime;
		// 退款方式
		private String refundType;
		//订单剩余时间的毫秒数
		private Long timeoutTimeMills;
		/**
		 * Null when absent; returned as the same list reference without copying.
		 */
		private List<String> payTypeList;
		private Boolean isSetMeal;
		/**
		 * Elements have no declared type, so callers must check each element's runtime type before
		 * using it.
		 */
		private List<Object> userYinbaoBalanceList;
		//是否可以继续团
		private boolean isCanFreeGroup;
		//是否可以分享
		private boolean isCanShare;
		//拼团活动团信息
		private GroupBuyTeamInfoEntity.GroupBuyTeamInfo groupBuyTeamInfo;
		//拼团商品ID
		private Long groupBuyGoodsId;
		//配送状态
		private Integer deliveryStatus;



		public Long getActivityId() {
			return activityId;
		}

		public Integer getActivityType() {
			return activityType;
		}

		/**
		 * Appends province, city, district and detailAddress in that fixed order with no
		 * separators and skips each null part. Example: "A", null, "C", "D" gives "ACD"; all four
		 * null gives "". Empty strings add nothing.
		 */
		public String getAddress() {
			StringBuilder sb = new StringBuilder();
			
			// The null check matters because StringBuilder.append(String) writes the text "null"
			// for a null argument, which would otherwise appear inside the address.
			if(province != null) {
				sb.append(province);
			}
			
			if(city != null) {
				sb.append(city);
			}
			
			if(district != null) {
				sb.append(district);
			}
			
			if(detailAddress != null) {
				sb.append(detailAddress);
			}
			
			return sb.toString();
		}

		public String getAfterSaleNo() {
			return afterSaleNo;
		}

		public String getAfterSaleStatusDesc() {
			return afterSaleStatusDesc;
		}

		public Integer getAfterSaleType() {
			return afterSaleType;
		}

		public Boolean getBoolRefund() {
			return boolRefund;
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

		public String getDetailAddress() {
			return detailAddress;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}

		public Long getId() {
			return id;
		}

		/**
		 * Returns the raw wrapper, so null means the flag was never set; use isCanEvaluation for a
		 * plain true/false answer.
		 */
		public Boolean getIsCanEvaluation() {
			return isCanEvaluation;
		}

		public Boolean getIsCanModifyAddress() {
			return isCanModifyAddress;
		}

		public Boolean getIsCanModifyOrder() {
			return isCanModifyOrder;
		}

		public String getLogisticsCode() {
			return logisticsCode;
		}

		public String getLogisticsNo() {
			return logisticsNo;
		}

		public List<OrderGoods> getOrderGoodsList() {
			return orderGoodsList;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public Integer getOrderSubStatus() {
			return orderSubStatus;
		}

		/**
		 * Primitive, so a missing status reads as 0; any code that treats 0 as a real status will
		 * also match orders with no status.
		 */
		public int getOrderStatus() {
			return orderStatus;
		}

		public String getOrderStatusDesc() {
			return orderStatusDesc;
		}

		public int getOrderType() {
			return orderType;
		}

		/**
		 * Primitive double, so a missing amount reads as 0.0, while totalRefundAmount is boxed and
		 * stays null when missing.
		 */
		public double getPayAmount() {
			return payAmount;
		}

		public String getPayOrderNo() {
			return payOrderNo;
		}

		public List<String> getPayTypeList() {
			return payTypeList;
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

		public String getRefundTime() {
			return refundTime;
		}

		public String getRefundType() {
			return refundType;
		}

		public Long getShopId() {
			return shopId;
		}

		public String getShopLogo() {
			return shopLogo;
		}

		public String getShopName() {
			return shopName;
		}

		public int getShopType() {
			return shopType;
		}
		/**
		 * Null when no remaining time was supplied; callers must not unbox it without a check.
		 */
		public Long getTimeoutTimeMills() {
			return timeoutTimeMills;
		}
		public Double getTotalRefundAmount() {
			return totalRefundAmount;
		}

		public Long getUserAddressId() {
			return userAddressId;
		}

		/**
		 * Returns the stored list itself; element types are whatever the filler put there.
		 */
		public List<Object> getUserYinbaoBalanceList() {
			return userYinbaoBalanceList;
		}

		/**
		 * Boolean.TRUE.equals is false both for Boolean.FALSE and for null, so an unset flag
		 * counts as "cannot evaluate".
		 */
		public boolean isCanEvaluation() {
			return Boolean.TRUE.equals(isCanEvaluation);
		}

		/**
		 * Backed by a primitive, so an unset value is false and no null case exists, unlike the
		 * wrapper-backed flags beside it.
		 */
		public boolean isCanFreeGroup() {
			return isCanFreeGroup;
		}

		/**
		 * Null and false both give false; only an explicit true allows changing the address.
		 */
		public boolean isCanModifyAddress() {
			return Boolean.TRUE.equals(isCanModifyAddress);
		}

		/**
		 * Same null-to-false folding as isCanModifyAddress, for the order-modify flag.
		 */
		public boolean isCanModifyOrder() {
			return Boolean.TRUE.equals(isCanModifyOrder);
		}

		public boolean isCanShare() {
			return isCanShare;
		}

		public void setActivityId(Long activityId) {
			this.activityId = activityId;
		}

		public void setActivityType(Integer activityType) {
			this.activityType = activityType;
		}

		public void setAfterSaleNo(String afterSaleNo) {
			this.afterSaleNo = afterSaleNo;
		}

		public void setAfterSaleStatusDesc(String afterSaleStatusDesc) {
			this.afterSaleStatusDesc = afterSaleStatusDesc;
		}

		public void setAfterSaleType(Integer afterSaleType) {
			this.afterSaleType = afterSaleType;
		}

		public void setBoolRefund(Boolean boolRefund) {
			this.boolRefund = boolRefund;
		}

		/**
		 * Named without the "Is" prefix, so it pairs with isCanFreeGroup under the JavaBeans
		 * property name canFreeGroup.
		 */
		public void setCanFreeGroup(boolean isCanFreeGroup) {
			this.isCanFreeGroup = isCanFreeGroup;
		}

		public void setCanShare(boolean isCanShare) {
			this.isCanShare = isCanShare;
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

		public void setCity(String city) {
			this.city = city;
		}

		public void setDetailAddress(String detailAddress) {
			this.detailAddress = detailAddress;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public void setId(Long id) {
			this.id = id;
		}

		/**
		 * Accepts null; after that the getIsCanEvaluation getter returns null and isCanEvaluation
		 * returns false.
		 */
		public void setIsCanEvaluation(Boolean isCanEvaluation) {
			this.isCanEvaluation = isCanEvaluation;
		}

		public void setIsCanModifyAddress(Boolean isCanModifyAddress) {
			this.isCanModifyAddress = isCanModifyAddress;
		}

		public void setIsCanModifyOrder(Boolean isCanModifyOrder) {
			this.isCanModifyOrder = isCanModifyOrder;
		}

		public void setLogisticsCode(String logisticsCode) {
			this.logisticsCode = logisticsCode;
		}

		public void setLogisticsNo(String logisticsNo) {
			this.logisticsNo = logisticsNo;
		}

		public void setOrderGoodsList(List<OrderGoods> orderGoodsList) {
			this.orderGoodsList = orderGoodsList;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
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

		/**
		 * Primitive parameter, so this setter cannot record "unknown"; passing 0 is the only way
		 * to clear it.
		 */
		public void setPayAmount(double payAmount) {
			this.payAmount = payAmount;
		}

		public void setPayOrderNo(String payOrderNo) {
			this.payOrderNo = payOrderNo;
		}

		public void setPayTypeList(List<String> payTypeList) {
			this.payTypeList = payTypeList;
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

		public void setRefundTime(String refundTime) {
			this.refundTime = refundTime;
		}

		public void setRefundType(String refundType) {
			this.refundType = refundType;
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
		/**
		 * Accepts null, which removes the remaining-time value; unboxing callers must guard
		 * against it.
		 */
		public void setTimeoutTimeMills(Long timeoutTimeMills) {
			this.timeoutTimeMills = timeoutTimeMills;
		}
		public void setShopType(int shopType) {
			this.shopType = shopType;
		}

		public void setTotalRefundAmount(Double totalRefundAmount) {
			this.totalRefundAmount = totalRefundAmount;
		}

		public void setUserAddressId(Long userAddressId) {
			this.userAddressId = userAddressId;
		}

		public void setUserYinbaoBalanceList(List<Object> userYinbaoBalanceList) {
			this.userYinbaoBalanceList = userYinbaoBalanceList;
		}

		/**
		 * The order-level set-meal flag is separate from each OrderGoods isSetMeal; nothing here
		 * keeps the two in step.
		 */
		public void setIsSetMeal(Boolean isSetMeal) {
			this.isSetMeal = isSetMeal;
		}

		public Boolean getIsSetMeal() {
			return isSetMeal;
		}

		public void setGroupBuyTeamInfo(GroupBuyTeamInfoEntity.GroupBuyTeamInfo groupBuyTeamInfo) {
			this.groupBuyTeamInfo = groupBuyTeamInfo;
		}

		public GroupBuyTeamInfoEntity.GroupBuyTeamInfo getGroupBuyTeamInfo() {
			return groupBuyTeamInfo;
		}

		/**
		 * Boxed, so a missing delivery status is null and is not confused with any numeric status.
		 */
		public Integer getDeliveryStatus() {
			return deliveryStatus;
		}

		public void setDeliveryStatus(Integer deliveryStatus) {
			this.deliveryStatus = deliveryStatus;
		}

		public Long getGroupBuyGoodsId() {
			return groupBuyGoodsId;
		}

		public void setGroupBuyGoodsId(Long groupBuyGoodsId) {
			this.groupBuyGoodsId = groupBuyGoodsId;
		}
	}

	/**
	 * One line item of an order; like OrderInfo it stores values without validating them or
	 * deriving any.
	 */
	public static class OrderGoods {
		// 商品名称
		private String goodsName;
		// 商品图片
		private String goodsPic;
		// 商品规格
		private String goodsSpecName;
		// 商品数量
		private int goodsNum;
		// skuId
		private Long skuId;
		// skuinfo
		private String skuInfo;
		/**
		 * Both id and orderMainId are boxed Long, while OrderCreateResEntity.Data holds its
		 * orderMainId as a primitive long.
		 */
		private Long id;
		private Long orderMainId;
		//订单号
		private String orderNo;
		// goodsId
		private Long goodsId;
		//送的积分
		private Double giftPoints;
		//单价
		private Double unitPrice;
		//原单价
		private Double goodsOriginalPrice;
		//商品支付后的实际价格
		private double goodsPrice;
		// 售后号
		private String afterSaleNo;
		// courierName
		private String courierName;
		// logisticsCode
		private String logisticsCode;
		// goods_spec
		private String goodsSpec;
		// 标签列表
		private List<String> tagList;
		// 商品组合
		private Boolean isSetMeal;
		//订单商品的状态
		private int orderStatus;
		/**
		 * Stored and returned unchanged; no other field here is derived from it.
		 */
		private String orderStr;
		//原始商品id
		private Long originalGoodsId;



		public String getAfterSaleNo() {
			return afterSaleNo;
		}
		public String getCourierName() {
			return courierName;
		}

		public Double getGiftPoints() {
			return giftPoints;
		}

		public Long getGoodsId() {
			return goodsId;
		}

		public String getGoodsName() {
			return goodsName;
		}

		/**
		 * Primitive int, so a missing quantity reads as 0.
		 */
		public int getGoodsNum() {
			return goodsNum;
		}

		public Double getGoodsOriginalPrice() {
			return goodsOriginalPrice;
		}

		public String getGoodsPic() {
			return goodsPic;
		}

		/**
		 * Primitive double read as 0.0 when absent, unlike unitPrice and goodsOriginalPrice which
		 * stay null; no price is derived from another here.
		 */
		public double getGoodsPrice() {
			return goodsPrice;
		}

		public String getGoodsSpec() {
			return goodsSpec;
		}

		public String getGoodsSpecName() {
			return goodsSpecName;
		}

		public Long getId() {
			return id;
		}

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

		/**
		 * This per-item status is held apart from OrderInfo.orderStatus, so an item and its order
		 * may report different values.
		 */
		public int getOrderStatus() {
			return orderStatus;
		}

		public String getOrderStr() {
			return orderStr;
		}

		public Long getOriginalGoodsId() {
			return originalGoodsId;
		}

		public Long getSkuId() {
			return skuId;
		}

		public String getSkuInfo() {
			return skuInfo;
		}

		/**
		 * Null when absent; returned by reference, not copied.
		 */
		public List<String> getTagList() {
			return tagList;
		}

		public Double getUnitPrice() {
			return unitPrice;
		}

		public void setAfterSaleNo(String afterSaleNo) {
			this.afterSaleNo = afterSaleNo;
		}

		public void setCourierName(String courierName) {
			this.courierName = courierName;
		}

		public void setGiftPoints(Double giftPoints) {
			this.giftPoints = giftPoints;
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

		public void setGoodsOriginalPrice(Double goodsOriginalPrice) {
			this.goodsOriginalPrice = goodsOriginalPrice;
		}

		public void setGoodsPic(String goodsPic) {
			this.goodsPic = goodsPic;
		}

		public void setGoodsPrice(double goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public void setGoodsSpec(String goodsSpec) {
			this.goodsSpec = goodsSpec;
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

		/**
		 * Changing one item's status has no effect on the parent OrderInfo's status.
		 */
		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setOrderStr(String orderStr) {
			this.orderStr = orderStr;
		}

		public void setOriginalGoodsId(Long originalGoodsId) {
			this.originalGoodsId = originalGoodsId;
		}

		public void setSkuId(Long skuId) {
			this.skuId = skuId;
		}

		public void setSkuInfo(String skuInfo) {
			this.skuInfo = skuInfo;
		}

		public void setTagList(List<String> tagList) {
			this.tagList = tagList;
		}

		public void setUnitPrice(Double unitPrice) {
			this.unitPrice = unitPrice;
		}
	}
}
