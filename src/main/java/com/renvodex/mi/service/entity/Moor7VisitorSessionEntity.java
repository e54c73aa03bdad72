package com.renvodex.mi.service.entity;

/**
 * Reply to opening a customer-service visitor session with a shop. A code other than 0 or 200
 * means the shop has no customer service; data is kept as Gson parsed it and only logged.
 */
public class Moor7VisitorSessionEntity {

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
