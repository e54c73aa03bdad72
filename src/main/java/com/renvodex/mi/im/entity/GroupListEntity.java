package com.renvodex.mi.im.entity;

import java.util.List;

/**
 * The groups the current user belongs to. Unpaged: data is the list and may be null.
 */
public class GroupListEntity {

    private int code;

    private String msg;

    private List<GroupEntity.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<GroupEntity.DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
