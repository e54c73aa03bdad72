package com.renvodex.mi.syvora.entity;

/**
 * The shop brand list. Callers only read code and msg; data is kept as Gson parsed it.
 */
public class ShopBrandEntity {

    private int code;
    private Object data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
