/*
 * Holds an order-preview reply: a status code, a message and a payload of prices, coupons, shops,
 * goods and delivery choices, kept in mutable JavaBean holders nested in one outer class. The tree
 * runs from the outer object to Data, which holds order-wide amounts, the platform coupon list,
 * the shipping address and one OrderShopVo per shop. Each shop then holds its goods lines, its own
 * coupons and its delivery days, and each day holds its time slots. No method computes a price or
 * checks one amount against another. DeliveryTimeRes.getDateId is the only getter that does more
 * than return its field.
 */
package com.renvodex.mi.mall.order.entity;

import java.util.List;

/**
 * Top-level wrapper; nothing is set in a constructor, so every field keeps its Java default until
 * a setter runs.
 */
public class OrderPreviewEntity {

	/**
	 * Primitive int, so a reply with no code reads as 0, the same as an explicit 0.
	 */
	private int code;

	/**
	 * Null until setData is called; callers reaching into the payload must check it first.
	 */
	private Data data;

	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Order-wide totals and selections, one per reply, with per-shop detail kept in orderShopList.
	 */
	public static class Data {

		private double freightAmount;
		private double orderAmount;
		private double orderFinalAmount;
		private double orderPayAmount;
		/**
		 * One entry per shop in the order; null if never set, and the getter returns this same
		 * list object, so changes made through it change this payload.
		 */
		private List<OrderShopVo> orderShopList;
		private double platformCouponDiscountAmount;
		/**
		 * Coupons offered at order level, as opposed to the per-shop lists in
		 * OrderShopVo.shopCouponList; may be null.
		 */
		private List<CouponVo> platformCouponList;
		private double shopCouponDiscountAmount;
		private int totalGoodsNum;
		/**
		 * Held as text, unlike the long ids in CouponVo, so any match against a coupon needs a
		 * conversion by the caller.
		 */
		private String useUserCouponId;
		private UserShippingAddress userShippingAddress;
		private double xbDiscountAmount;

		public double getFreightAmount() {
			return freightAmount;
		}

		public double getOrderAmount() {
			return orderAmount;
		}

		public double getOrderFinalAmount() {
			return orderFinalAmount;
		}

		public double getOrderPayAmount() {
			return orderPayAmount;
		}

		/**
		 * Returns the stored reference, not a copy, or null when unset.
		 */
		public List<OrderShopVo> getOrderShopList() {
			return orderShopList;
		}

		public double getPlatformCouponDiscountAmount() {
			return platformCouponDiscountAmount;
		}

		/**
		 * Same reference semantics as getOrderShopList: no copy, null when unset.
		 */
		public List<CouponVo> getPlatformCouponList() {
			return platformCouponList;
		}

		public double getShopCouponDiscountAmount() {
			return shopCouponDiscountAmount;
		}

		public int getTotalGoodsNum() {
			return totalGoodsNum;
		}

		public String getUseUserCouponId() {
			return useUserCouponId;
		}

		/**
		 * Returns the nested address object itself, so setters called on it change this payload.
		 */
		public UserShippingAddress getUserShippingAddress() {
			return userShippingAddress;
		}

		public double getXbDiscountAmount() {
			return xbDiscountAmount;
		}

		public void setFreightAmount(double freightAmount) {
			this.freightAmount = freightAmount;
		}

		public void setOrderAmount(double orderAmount) {
			this.orderAmount = orderAmount;
		}

		public void setOrderFinalAmount(double orderFinalAmount) {
			this.orderFinalAmount = orderFinalAmount;
		}

		public void setOrderPayAmount(double orderPayAmount) {
			this.orderPayAmount = orderPayAmount;
		}

		public void setOrderShopList(List<OrderShopVo> orderShopList) {
			this.orderShopList = orderShopList;
		}

		public void setPlatformCouponDiscountAmount(double platformCouponDiscountAmount) {
			this.platformCouponDiscountAmount = platformCouponDiscountAmount;
		}

		public void setPlatformCouponList(List<CouponVo> platformCouponList) {
			this.platformCouponList = platformCouponList;
		}

		public void setShopCouponDiscountAmount(double shopCouponDiscountAmount) {
			this.shopCouponDiscountAmount = shopCouponDiscountAmount;
		}

		public void setTotalGoodsNum(int totalGoodsNum) {
			this.totalGoodsNum = totalGoodsNum;
		}

		public void setUseUserCouponId(String useUserCouponId) {
			this.useUserCouponId = useUserCouponId;
		}

		public void setUserShippingAddress(UserShippingAddress userShippingAddress) {
			this.userShippingAddress = userShippingAddress;
		}

		public void setXbDiscountAmount(double xbDiscountAmount) {
			this.xbDiscountAmount = xbDiscountAmount;
		}

	}

	/**
	 * Recipient and location of the delivery, with names and numeric ids stored side by side for
	 * province, city and district.
	 */
	public static class UserShippingAddress {

		private String city;

		/**
		 * Primitive long, so a missing id reads as 0 rather than null.
		 */
		private long cityId;

		/**
		 * Times are kept as raw strings and never parsed here, so their format is whatever the
		 * setter was given.
		 */
		private String createdTime;

		private String detailAddress;

		private String district;

		private long districtId;

		private long id;

		/**
		 * Field is named isDefault, but its accessors are isDefault() and setDefault(), so under
		 * JavaBean naming the property is called default, not isDefault.
		 */
		private boolean isDefault;

		private String phoneNumber;

		private String province;

		private long provinceId;

		private String recipientName;

		private String updatedTime;

		private long userId;

		public String getCity() {
			return city;
		}

		public long getCityId() {
			return cityId;
		}

		public String getCreatedTime() {
			return createdTime;
		}

		public String getDetailAddress() {
			return detailAddress;
		}

		public String getDistrict() {
			return district;
		}

		public long getDistrictId() {
			return districtId;
		}

		public long getId() {
			return id;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public String getProvince() {
			return province;
		}

		public long getProvinceId() {
			return provinceId;
		}

		public String getRecipientName() {
			return recipientName;
		}

		public String getUpdatedTime() {
			return updatedTime;
		}

		public long getUserId() {
			return userId;
		}

		/**
		 * Boolean getter using the is-prefix form; together with setDefault it forms the bean
		 * property default.
		 */
		public boolean isDefault() {
			return isDefault;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setCityId(long cityId) {
			this.cityId = cityId;
		}

		public void setCreatedTime(String createdTime) {
			this.createdTime = createdTime;
		}

		/**
		 * Paired with isDefault() above; renaming either one breaks the pairing that bean tools
		 * rely on.
		 */
		public void setDefault(boolean isDefault) {
			this.isDefault = isDefault;
		}

		public void setDetailAddress(String detailAddress) {
			this.detailAddress = detailAddress;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public void setDistrictId(long districtId) {
			this.districtId = districtId;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setProvinceId(long provinceId) {
			this.provinceId = provinceId;
		}

		public void setRecipientName(String recipientName) {
			this.recipientName = recipientName;
		}

		public void setUpdatedTime(String updatedTime) {
			this.updatedTime = updatedTime;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}
	}

	/**
	 * One coupon as offered for the order or a shop, carrying its value, threshold, scope and
	 * selection flags.
	 */
	public static class CouponVo {

		private long couponId;

		private String couponName;

		/**
		 * Plain int with no constants defined here, so its meanings live outside this class.
		 */
		private int couponType;

		private String expirationTime;

		/**
		 * Face value and minSpend are doubles; nothing here compares them with an order amount.
		 */
		private double faceValue;

		private long id;

		/**
		 * Like isDefault in the address, the accessors isCanSelect()/setCanSelect() and
		 * isSelect()/setSelect() make the bean properties canSelect and select.
		 */
		private boolean isCanSelect;

		private boolean isSelect;

		private double minSpend;

		private String remark;

		private int useScope;

		public long getCouponId() {
			return couponId;
		}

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

		public String getRemark() {
			return remark;
		}

		public int getUseScope() {
			return useScope;
		}

		public boolean isCanSelect() {
			return isCanSelect;
		}

		public boolean isSelect() {
			return isSelect;
		}

		/**
		 * Assigns without this. because the parameter name canSelect does not shadow the field
		 * isCanSelect.
		 */
		public void setCanSelect(boolean canSelect) {
			isCanSelect = canSelect;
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

		public void setRemark(String remark) {
			this.remark = remark;
		}

		/**
		 * Same unshadowed assignment as setCanSelect: parameter select, field isSelect.
		 */
		public void setSelect(boolean select) {
			isSelect = select;
		}

		public void setUseScope(int useScope) {
			this.useScope = useScope;
		}
	}

	/**
	 * One goods line within a shop, holding several price figures, its spec and its share of each
	 * discount kind.
	 */
	public static class OrderGoodsVo {

		private double freightAmount;
		/**
		 * Points are held as double, so fractional values are stored as given.
		 */
		private double giftPoints;
		private double goodsFinalPrice;
		private long goodsId;
		private String goodsName;
		/**
		 * Primitive int quantity; unset reads as 0.
		 */
		private int goodsNum;
		private String goodsOperationTag;
		private double goodsOriginalPrice;
		private double goodsPayPrice;
		private String goodsPic;
		private double goodsPrice;
		private String goodsSpec;
		private long goodsSpecId;
		private String goodsSpecName;
		private double platformCouponDiscountAmount;
		private double shopCouponDiscountAmount;
		private double xbDiscountAmount;

		public double getFreightAmount() {
			return freightAmount;
		}

		public double getGiftPoints() {
			return giftPoints;
		}

		public double getGoodsFinalPrice() {
			return goodsFinalPrice;
		}

		public long getGoodsId() {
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

		public double getGoodsPayPrice() {
			return goodsPayPrice;
		}

		public String getGoodsPic() {
			return goodsPic;
		}

		public double getGoodsPrice() {
			return goodsPrice;
		}

		public String getGoodsSpec() {
			return goodsSpec;
		}

		public long getGoodsSpecId() {
			return goodsSpecId;
		}

		public String getGoodsSpecName() {
			return goodsSpecName;
		}

		public double getPlatformCouponDiscountAmount() {
			return platformCouponDiscountAmount;
		}

		public double getShopCouponDiscountAmount() {
			return shopCouponDiscountAmount;
		}

		public double getXbDiscountAmount() {
			return xbDiscountAmount;
		}

		public void setFreightAmount(double freightAmount) {
			this.freightAmount = freightAmount;
		}

		public void setGiftPoints(double giftPoints) {
			this.giftPoints = giftPoints;
		}

		public void setGoodsFinalPrice(double goodsFinalPrice) {
			this.goodsFinalPrice = goodsFinalPrice;
		}

		public void setGoodsId(long goodsId) {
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

		public void setGoodsPayPrice(double goodsPayPrice) {
			this.goodsPayPrice = goodsPayPrice;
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

		public void setGoodsSpecId(long goodsSpecId) {
			this.goodsSpecId = goodsSpecId;
		}

		public void setGoodsSpecName(String goodsSpecName) {
			this.goodsSpecName = goodsSpecName;
		}

		public void setPlatformCouponDiscountAmount(double platformCouponDiscountAmount) {
			this.platformCouponDiscountAmount = platformCouponDiscountAmount;
		}

		public void setShopCouponDiscountAmount(double shopCouponDiscountAmount) {
			this.shopCouponDiscountAmount = shopCouponDiscountAmount;
		}

		public void setXbDiscountAmount(double xbDiscountAmount) {
			this.xbDiscountAmount = xbDiscountAmount;
		}
	}

	/**
	 * One delivery window within a day, with start and end kept as unparsed strings.
	 */
	public static class DeliveryTimeSlotRes {

		private String endTime;

		/**
		 * Boxed Long, so an unset id is null rather than 0 and callers unboxing it can hit a
		 * NullPointerException.
		 */
		private Long id;

		private String startTime;
		public String getEndTime() {
			return endTime;
		}
		public Long getId() {
			return id;
		}
		public String getStartTime() {
			return startTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public void setId(Long id) {
			this.id = id;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

	}

	/**
	 * One delivery day offered by a shop, holding an alias, a date string and its time slots.
	 */
	public static class DeliveryTimeRes{

		private String alias;

		private String date;

		/**
		 * Boxed so that null can mean not provided, which getDateId relies on to fall back to id.
		 */
		private Long dateId;

		private Long id;

		/**
		 * Null when unset; the getter hands back this same list.
		 */
		private List<DeliveryTimeSlotRes> timeSlots;

		public String getAlias() {
			return alias;
		}
		public String getDate() {
			return date;
		}

		/** dateId 为空时沿用 id */
		public Long getDateId() {
			// Example: dateId 3 and id 7 give 3; dateId null and id 7 give 7; both null give null.
			// A caller cannot tell from this value whether dateId itself was ever set.
			return dateId != null ? dateId : id;
		}

		public Long getId() {
			return id;
		}
		public List<DeliveryTimeSlotRes> getTimeSlots() {
			return timeSlots;
		}
		public void setAlias(String alias) {
			this.alias = alias;
		}
		public void setDate(String date) {
			this.date = date;
		}
		/**
		 * Passing null here does not clear the result of getDateId; it makes that getter return id
		 * instead.
		 */
		public void setDateId(Long dateId) {
			this.dateId = dateId;
		}
		public void setId(Long id) {
			this.id = id;
		}
		public void setTimeSlots(List<DeliveryTimeSlotRes> timeSlots) {
			this.timeSlots = timeSlots;
		}

	}

	/**
	 * Per-shop section of the preview, holding amounts, goods, shop coupons, offered delivery days
	 * and the chosen day, slot and coupon.
	 */
	public static class OrderShopVo {

		/**
		 * Days offered for this shop; each entry carries its own slot list.
		 */
		private List<DeliveryTimeRes> deliveryTimeResList;
		private double freightAmount;
		private double platformCouponDiscountAmount;
		/**
		 * Shop amount fields mirror the order-wide ones in Data, but nothing here adds shop values
		 * up into Data.
		 */
		private double shopAmount;
		private double shopCouponDiscountAmount;
		private List<CouponVo> shopCouponList;
		private double shopFinalAmount;
		private List<OrderGoodsVo> shopGoodsList;
		private long shopId;
		private String shopLogo;
		private String shopName;
		private double shopPayAmount;
		private int shopTotalGoodsNum;
		private double shopXbDiscountAmount;
		/**
		 * Boxed Long, so null means no delivery day chosen, distinct from an id of 0.
		 */
		private Long useDeliveryDateId;
		/**
		 * Null means no slot chosen; nothing here checks that the slot belongs to the chosen day.
		 */
		private Long useDeliveryTimeSlotId;
		/**
		 * Text id like Data.useUserCouponId, kept separately for this shop.
		 */
		private String useUserCouponId;

		public List<DeliveryTimeRes> getDeliveryTimeResList() {
			return deliveryTimeResList;
		}

		public double getFreightAmount() {
			return freightAmount;
		}

		public double getPlatformCouponDiscountAmount() {
			return platformCouponDiscountAmount;
		}

		public double getShopAmount() {
			return shopAmount;
		}

		public double getShopCouponDiscountAmount() {
			return shopCouponDiscountAmount;
		}

		public List<CouponVo> getShopCouponList() {
			return shopCouponList;
		}

		public double getShopFinalAmount() {
			return shopFinalAmount;
		}

		public List<OrderGoodsVo> getShopGoodsList() {
			return shopGoodsList;
		}

		public long getShopId() {
			return shopId;
		}

		public String getShopLogo() {
			return shopLogo;
		}

		public String getShopName() {
			return shopName;
		}

		public double getShopPayAmount() {
			return shopPayAmount;
		}

		public int getShopTotalGoodsNum() {
			return shopTotalGoodsNum;
		}

		public double getShopXbDiscountAmount() {
			return shopXbDiscountAmount;
		}

		/**
		 * May return null; unboxing it to long without a check throws.
		 */
		public Long getUseDeliveryDateId() {
			return useDeliveryDateId;
		}

		/**
		 * Same null rule as getUseDeliveryDateId.
		 */
		public Long getUseDeliveryTimeSlotId() {
			return useDeliveryTimeSlotId;
		}

		public String getUseUserCouponId() {
			return useUserCouponId;
		}

		public void setDeliveryTimeResList(List<DeliveryTimeRes> deliveryTimeResList) {
			this.deliveryTimeResList = deliveryTimeResList;
		}

		public void setFreightAmount(double freightAmount) {
			this.freightAmount = freightAmount;
		}

		public void setPlatformCouponDiscountAmount(double platformCouponDiscountAmount) {
			this.platformCouponDiscountAmount = platformCouponDiscountAmount;
		}

		public void setShopAmount(double shopAmount) {
			this.shopAmount = shopAmount;
		}

		public void setShopCouponDiscountAmount(double shopCouponDiscountAmount) {
			this.shopCouponDiscountAmount = shopCouponDiscountAmount;
		}

		public void setShopCouponList(List<CouponVo> shopCouponList) {
			this.shopCouponList = shopCouponList;
		}

		public void setShopFinalAmount(double shopFinalAmount) {
			this.shopFinalAmount = shopFinalAmount;
		}

		public void setShopGoodsList(List<OrderGoodsVo> shopGoodsList) {
			this.shopGoodsList = shopGoodsList;
		}

		public void setShopId(long shopId) {
			this.shopId = shopId;
		}

		public void setShopLogo(String shopLogo) {
			this.shopLogo = shopLogo;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public void setShopPayAmount(double shopPayAmount) {
			this.shopPayAmount = shopPayAmount;
		}

		public void setShopTotalGoodsNum(int shopTotalGoodsNum) {
			this.shopTotalGoodsNum = shopTotalGoodsNum;
		}

		public void setShopXbDiscountAmount(double shopXbDiscountAmount) {
			this.shopXbDiscountAmount = shopXbDiscountAmount;
		}

		/**
		 * Accepts null to clear the choice.
		 */
		public void setUseDeliveryDateId(Long useDeliveryDateId) {
			this.useDeliveryDateId = useDeliveryDateId;
		}

		public void setUseDeliveryTimeSlotId(Long useDeliveryTimeSlotId) {
			this.useDeliveryTimeSlotId = useDeliveryTimeSlotId;
		}

		public void setUseUserCouponId(String useUserCouponId) {
			this.useUserCouponId = useUserCouponId;
		}

	}

}
