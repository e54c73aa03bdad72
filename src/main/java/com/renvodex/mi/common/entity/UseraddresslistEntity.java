/*
 * Holds an address list response: a code, a message and a list of AddressItem entries. Each entry
 * has a recipient, phone, region names and ids, a detail address, timestamps as text and two
 * flags. Values are stored and returned without checks, and getMsg and getMessage both read the
 * same message field.
 */
package com.renvodex.mi.common.entity;

import java.util.List;

public class UseraddresslistEntity {

    int code;
    String message;
    /**
     * No default list, so getData returns null until data is set.
     */
    List<AddressItem> data;

    /**
     * A non-static inner class, so each AddressItem holds a reference to an enclosing
     * UseraddresslistEntity and is created with an expression such as outer.new AddressItem().
     */
    public class AddressItem {

        String city;
        /**
         * The region ids are ints while id and userId are longs; unset ones read as 0.
         */
        int cityId;
        /**
         * Creation and update times are kept as strings; nothing here parses or orders them.
         */
        String createdTime;
        String detailAddress;
        String district;

        /**
         * This flag's accessor pair is isSelected/setSelected, which JavaBeans naming reads as a
         * property called selected.
         */
        boolean isSelected;

        int districtId;
        long id;

        /**
         * Exposed through getIsDefault/setIsDefault, so under JavaBeans naming its property is
         * isDefault, unlike isSelected above.
         */
        boolean isDefault;

        String phoneNumber;
        String province;

        int provinceId;
        String recipientName;
        String updatedTime;

        long userId;

        public String getCity() {
            return city;
        }

        public int getCityId() {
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

        public int getDistrictId() {
            return districtId;
        }

        public long getId() {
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

        public String getUpdatedTime() {
            return updatedTime;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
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

        public void setId(long id) {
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

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    public int getCode() {
        return code;
    }

    public List<AddressItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Alias of getMessage: both return the message field, and there is no separate msg field.
     */
    public String getMsg() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<AddressItem> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
