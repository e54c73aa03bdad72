/*
 * Mutable holder for one address to be saved. Each region level has both a display name and a
 * numeric id, alongside the recipient, phone, street detail and a default flag.
 */
package com.renvodex.mi.common.entity;

public class AddressSaveRequest {

    /**
     * Boxed Long, so it can be null when unset, unlike the int region ids below.
     */
    private Long id;
    private String recipientName;
    private String phoneNumber;
    private String province;
    private String city;
    private String district;
    /**
     * Region ids are primitive ints. An id that was never set reads as 0, not null, so it cannot
     * be told apart from a real id of 0.
     */
    private int provinceId;
    private int cityId;
    private int districtId;
    private String detailAddress;
    /**
     * The accessors are getIsDefault/setIsDefault, so JavaBeans-style property naming sees a
     * property called isDefault rather than default.
     */
    private boolean isDefault;

    public String getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDistrict() {
        return district;
    }

    public int getDistrictId() {
        return districtId;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
}
