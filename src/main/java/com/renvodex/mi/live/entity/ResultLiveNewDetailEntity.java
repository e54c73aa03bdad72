package com.renvodex.mi.live.entity;

/**
 * One live room (or play) in detail. code is boxed, so it is null when the key is missing; the
 * view model builds an error instance with code -1 itself.
 */
public class ResultLiveNewDetailEntity {

    private Long code;
    private LiveNewEntity data;
    private String msg;

    public Long getCode() {
        return code;
    }

    public LiveNewEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
