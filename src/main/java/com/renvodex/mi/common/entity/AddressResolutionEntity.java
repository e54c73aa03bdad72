/*
 * Gson fills these fields from the resolution response by name. The message has two accepted JSON
 * keys, while Data's keys must match its field names exactly. Getters are the only access: nothing
 * here sets a value.
 */
package com.renvodex.mi.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the address resolution call: the parts the server found in the pasted text. Parts it
 * could not find stay null (ids 0).
 */
public class AddressResolutionEntity {

    private int code;

    /**
     * Either "msg" or "message" fills this field.
     */
    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    /**
     * Null when the response has no data object, so callers check it before reading any part.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Its names are primitive ints and Strings, so an absent id reads as 0 while an absent text
     * part reads as null.
     */
    public static class Data {
        private String recipientName;
        private String phoneNumber;
        private String province;
        private int provinceId;
        private String city;
        private int cityId;
        private String district;
        private int districtId;
        private String detailAddress;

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
    }
}
