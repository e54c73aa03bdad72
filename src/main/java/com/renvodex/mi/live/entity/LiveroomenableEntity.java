package com.renvodex.mi.live.entity;

/**
 * Reply to enabling one live room. Callers only read code and msg; data is kept as Gson parsed it.
 */
public class LiveroomenableEntity {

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
