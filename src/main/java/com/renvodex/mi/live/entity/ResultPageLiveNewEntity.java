package com.renvodex.mi.live.entity;

/**
 * One page of live rooms; the rooms are data.records. code is boxed, so it is null when the key
 * is missing.
 */
public class ResultPageLiveNewEntity {

    private Long code;
    private IPageLiveNewEntity data;
    private String msg;

    public Long getCode() {
        return code;
    }

    public IPageLiveNewEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
