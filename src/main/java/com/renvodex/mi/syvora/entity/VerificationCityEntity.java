package com.renvodex.mi.syvora.entity;

/**
 * The cities under a parent region. Callers only read code and msg; data is kept as Gson parsed
 * it.
 */
public class VerificationCityEntity {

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
