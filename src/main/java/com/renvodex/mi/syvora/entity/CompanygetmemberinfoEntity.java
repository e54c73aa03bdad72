package com.renvodex.mi.syvora.entity;

/**
 * Answer of the company member info call. Its callers only check code and msg.
 */
public class CompanygetmemberinfoEntity {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
