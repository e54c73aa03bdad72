package com.renvodex.mi.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The user's default shipping address. data is null when the user has none. The text is read
 * through getMessage and filled from either "msg" or "message".
 */
public class UserAddressDefaultEntity {

    private int code;
    private UseraddresslistEntity.AddressItem data;
    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    public int getCode() {
        return code;
    }

    public UseraddresslistEntity.AddressItem getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
