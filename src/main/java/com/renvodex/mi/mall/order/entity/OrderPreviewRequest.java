/*
 * A serializable request bean that gathers everything needed to preview an order: the order type,
 * the goods to buy, the chosen coupon ids, the delivery address and per-shop options. The address
 * can be given as an id (addressId or the nullable friendAddressId) or as province, city and
 * district text. Per-shop choices travel as lists of nested entries, each carrying its own shopId:
 * remarks, the SF flag and delivery time slots. Every nested class also implements Serializable,
 * so the whole object graph can be serialized together. Getters return, and setters store, the
 * very list references passed in.
 */
package com.renvodex.mi.mall.order.entity;

import java.io.Serializable;
import java.util.List;

public class OrderPreviewRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive boolean, so it reads false until set; the accessor is isUseXb rather than
	 * getUseXb, following the bean convention for primitive booleans.
	 */
	private boolean useXb;

	/** 预览订单类型:0普通购物订单、1秒杀类型订单、2会员日订单、3砍价订单、4拼团订单、5预售订单 */
	private int orderType;

	/** 店铺类型 */
	private int shopType;

	/** 购物车提交标识：true表示从购物车提交，false非购物车提交 */
	private Boolean isCartSubmit;

	/** 原订单号 */
	private String oldOrderNo;

	/** 购买商品 */
	private List<BuyGoodsVo> buyGoodsVoList;

	/** 使用的优惠券id */
	private List<Long> selectUserCouponIdList;

	/** 收货地址id */
	private long addressId;

	/** 配送地址 */
	private String province;

	/**
	 * City and district complete the province line above as the text form of the address; they are
	 * plain strings that nothing here validates or requires.
	 */
	private String city;

	private String district;

	/** 店铺备注 */
	private List<ShopRemarkVo> shopRemarkList;

	/** 使用顺丰 */
	private List<UseSfVo> useSfVoList;

	/** 配送类型 */
	private Integer deliveryType;

	/** 配送方式 */
	private Integer deliveryMode;

	/** 期望配送时间 */
	private String expectedDeliveryTime;

	/** 请求参数中使用的配送时间对象集合 */
	private List<DeliveryTimeVo> useDeliveryTimeVoList;

	/** 提交订单代送地址id */
	private Long friendAddressId;

	/** 拼团小组id */
	private Long groupBuyTeamId;

	public boolean isUseXb() {
		return useXb;
	}

	public void setUseXb(boolean useXb) {
		this.useXb = useXb;
	}

	/**
	 * The code values are the constants in OrderType, which run up to OLD_USER_GOODS = 13; nothing
	 * here limits the range, and an unset field reads 0, which is OrderType.NORMAL.
	 */
	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public List<BuyGoodsVo> getBuyGoodsVoList() {
		return buyGoodsVoList;
	}

	public void setBuyGoodsVoList(List<BuyGoodsVo> buyGoodsVoList) {
		this.buyGoodsVoList = buyGoodsVoList;
	}

	public List<Long> getSelectUserCouponIdList() {
		return selectUserCouponIdList;
	}

	public void setSelectUserCouponIdList(List<Long> selectUserCouponIdList) {
		this.selectUserCouponIdList = selectUserCouponIdList;
	}

	/**
	 * Primitive long, so "no address id" can only show up as 0, whereas friendAddressId below is a
	 * Long and can be null.
	 */
	public long getAddressId() {
		return addressId;
	}

	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * Boxed Boolean, so null (the flag was never given) stays distinct from an explicit false.
	 */
	public Boolean getIsCartSubmit() {
		return isCartSubmit;
	}

	public void setCartSubmit(Boolean isCartSubmit) {
		this.isCartSubmit = isCartSubmit;
	}

	public String getOldOrderNo() {
		return oldOrderNo;
	}

	public void setOldOrderNo(String oldOrderNo) {
		this.oldOrderNo = oldOrderNo;
	}

	public List<ShopRemarkVo> getShopRemarkList() {
		return shopRemarkList;
	}

	public void setShopRemarkList(List<ShopRemarkVo> shopRemarkList) {
		this.shopRemarkList = shopRemarkList;
	}

	public List<UseSfVo> getUseSfVoList() {
		return useSfVoList;
	}

	public void setUseSfVoList(List<UseSfVo> useSfVoList) {
		this.useSfVoList = useSfVoList;
	}

	public String getExpectedDeliveryTime() {
		return expectedDeliveryTime;
	}

	public void setExpectedDeliveryTime(String expectedDeliveryTime) {
		this.expectedDeliveryTime = expectedDeliveryTime;
	}

	/**
	 * One entry per shop and recipient type, each holding the chosen date and time slot ids.
	 */
	public List<DeliveryTimeVo> getUseDeliveryTimeVoList() {
		return useDeliveryTimeVoList;
	}

	public void setUseDeliveryTimeVoList(List<DeliveryTimeVo> useDeliveryTimeVoList) {
		this.useDeliveryTimeVoList = useDeliveryTimeVoList;
	}

	public Integer getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}

	public Integer getDeliveryMode() {
		return deliveryMode;
	}

	public void setDeliveryMode(Integer deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	/**
	 * Nullable, unlike addressId; null means no friend address was given.
	 */
	public Long getFriendAddressId() {
		return friendAddressId;
	}

	public void setFriendAddressId(Long friendAddressId) {
		this.friendAddressId = friendAddressId;
	}

	public Long getGroupBuyTeamId() {
		return groupBuyTeamId;
	}

	public void setGroupBuyTeamId(Long groupBuyTeamId) {
		this.groupBuyTeamId = groupBuyTeamId;
	}

	/**
	 * One purchased line: goods id, optional spec id, quantity and an optional room id. The public
	 * no-arg constructor lets serializers and mappers build it empty and fill it through the
	 * setters.
	 */
	public static class BuyGoodsVo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Leaves goodsId and goodsNum at 0 and goodsSpecId and roomId at null.
		 */
		public BuyGoodsVo() {
		}

		/** 商品id */
		private long goodsId;

		/** 商品规格id */
		private Long goodsSpecId;

		/** 商品数量 */
		private int goodsNum;

		/** 直播间id */
		private Long roomId;

		/**
		 * Passes a null room id to the four-argument constructor, which stores it as null.
		 */
		public BuyGoodsVo(long goodsId, Long goodsSpecId, int goodsNum) {
			this(goodsId, goodsSpecId, goodsNum, null);
		}

		public BuyGoodsVo(long goodsId, Long goodsSpecId, int goodsNum, Long roomId) {
			this.goodsId = goodsId;
			this.goodsSpecId = goodsSpecId;
			this.goodsNum = goodsNum;
			// Non-positive ids collapse to null. For example, roomId 0L or -5L is stored as null,
			// while 42L stays 42. This way callers only need to test for null.
			this.roomId = (roomId != null && roomId > 0 ? roomId : null);
		}

		public long getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(long goodsId) {
			this.goodsId = goodsId;
		}

		public Long getGoodsSpecId() {
			return goodsSpecId;
		}

		public void setGoodsSpecId(Long goodsSpecId) {
			this.goodsSpecId = goodsSpecId;
		}

		public int getGoodsNum() {
			return goodsNum;
		}

		public void setGoodsNum(int goodsNum) {
			this.goodsNum = goodsNum;
		}

		public Long getRoomId() {
			return roomId;
		}

		/**
		 * Applies the same normalization as the constructor, so whether it is set here or through
		 * a constructor, roomId is either null or positive.
		 */
		public void setRoomId(Long roomId) {
			this.roomId = (roomId != null && roomId > 0 ? roomId : null);
		}
	}

	/**
	 * A remark for one shop. The entry is matched to its shop by shopId and also carries
	 * recipientType, the same int field that DeliveryTimeVo has.
	 */
	public static class ShopRemarkVo implements Serializable {
		private static final long serialVersionUID = 1L;

		public ShopRemarkVo() {
		}

		private long shopId;
		private String remark;
		private int recipientType;

		public ShopRemarkVo(long shopId, String remark, int recipientType) {
			this.shopId = shopId;
			this.remark = remark;
			this.recipientType = recipientType;
		}

		public int getRecipientType() {
			return recipientType;
		}

		public String getRemark() {
			return remark;
		}

		public long getShopId() {
			return shopId;
		}

		public void setRecipientType(int recipientType) {
			this.recipientType = recipientType;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setShopId(long shopId) {
			this.shopId = shopId;
		}
	}

	/**
	 * The per-shop SF flag; an entry built with the no-arg constructor has shopId 0 and useSf
	 * false.
	 */
	public static class UseSfVo implements Serializable {

		private static final long serialVersionUID = 1L;

		public UseSfVo() {
		}

		public UseSfVo(long shopId, boolean useSf) {
			this.shopId = shopId;
			this.useSf = useSf;
		}

		private long shopId;
		private boolean useSf;

		public long getShopId() {
			return shopId;
		}

		public boolean isUseSf() {
			return useSf;
		}

		public void setShopId(long shopId) {
			this.shopId = shopId;
		}

		public void setUseSf(boolean useSf) {
			this.useSf = useSf;
		}

	}

	/**
	 * A delivery slot picked for one shop. dateId and timeId are boxed Longs and can be null when
	 * no slot was chosen.
	 */
	public static class DeliveryTimeVo implements Serializable {

		private static final long serialVersionUID = 1L;

		public DeliveryTimeVo() {
		}

		public DeliveryTimeVo(long shopId, Long dateId, Long timeId, int recipientType) {
			this.shopId = shopId;
			this.dateId = dateId;
			this.timeId = timeId;
			this.recipientType = recipientType;
		}

		private long shopId;

		private Long dateId;

		private Long timeId;

		/** 收件人类型 */
		private int recipientType;

		public Long getDateId() {
			return dateId;
		}

		public int getRecipientType() {
			return recipientType;
		}

		public long getShopId() {
			return shopId;
		}

		public Long getTimeId() {
			return timeId;
		}

		public void setDateId(Long dateId) {
			this.dateId = dateId;
		}

		public void setRecipientType(int recipientType) {
			this.recipientType = recipientType;
		}

		public void setShopId(long shopId) {
			this.shopId = shopId;
		}

		public void setTimeId(Long timeId) {
			this.timeId = timeId;
		}

	}
}
