/*
 * Carries a new delivery address for an existing order, set all at once through a single
 * constructor.
 */
package com.renvodex.mi.mall.order.entity;

public class UpdateOrderAddressRequest {
	/** 订单id */
	private long orderId;

	/**
	 * 收件人姓名
	 */
	private String recipientName;

	/**
	 * 收件人手机
	 */
	private String phoneNumber;

	/**
	 * 省
	 */
	private String province;

	/**
	 * 省code
	 */
	private int provinceId;
	/**
	 * 市
	 */
	private String city;
	/**
	 * 市code
	 */
	private int cityId;
	/**
	 * 县
	 */
	private String district;

	/**
	 * 县code
	 */
	private int districtId;
	/**
	 * 详细地址
	 */
	private String detailAddress;

	/**
	 * The constructor is the only way to set these fields, and there are no getters, so they are
	 * read only by something that accesses the fields directly. Region ids are ints, while the
	 * names are strings passed through as given.
	 */
	public UpdateOrderAddressRequest(long orderId, String recipientName, String phoneNumber, String province, int provinceId, String city, int cityId, String district, int districtId, String detailAddress) {
		this.orderId = orderId;
		this.recipientName = recipientName;
		this.phoneNumber = phoneNumber;
		this.province = province;
		this.provinceId = provinceId;
		this.city = city;
		this.cityId = cityId;
		this.district = district;
		this.districtId = districtId;
		this.detailAddress = detailAddress;
	}
}
