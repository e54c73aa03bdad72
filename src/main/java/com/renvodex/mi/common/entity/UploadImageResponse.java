package com.renvodex.mi.common.entity;

/**
 * Reply to a verification image upload. data is kept as Gson parsed it (a map for an object) and
 * is only logged.
 */
public class UploadImageResponse {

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
