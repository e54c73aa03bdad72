package com.renvodex.mi.common.entity;

/**
 * One shipping address by id, in the same shape as the rows of the address list.
 */
public class UseraddressgetinfoEntity {

    private int code;
    private UseraddresslistEntity.AddressItem data;
    private String msg;

    public int getCode() {
        return code;
    }

    public UseraddresslistEntity.AddressItem getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
