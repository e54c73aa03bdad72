package com.renvodex.mi.live.entity;

import java.util.List;

/**
 * A plain (unpaged) list of live rooms. code is boxed, so it is null when the key is missing.
 */
public class ResultListLiveNewEntity {

    private Long code;
    private List<LiveNewEntity> data;
    private String msg;

    public Long getCode() {
        return code;
    }

    public List<LiveNewEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
