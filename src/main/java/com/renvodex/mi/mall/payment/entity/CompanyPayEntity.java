package com.renvodex.mi.mall.payment.entity;

/**
 * Reply to a company payment request. Callers only read code and msg; data is kept as Gson
 * parsed it.
 */
public class CompanyPayEntity {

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
