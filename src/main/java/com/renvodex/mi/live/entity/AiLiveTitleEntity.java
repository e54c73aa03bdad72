/*
 * Wraps a title-list result with a code and a message. Success means code 0 or 200. titles()
 * returns an empty list when the data or its list is missing, so callers never see null.
 */
package com.renvodex.mi.live.entity;

import java.util.Collections;
import java.util.List;

public class AiLiveTitleEntity {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public Data getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public List<String> titles() {
        if (data == null || data.titles == null) {
            return Collections.emptyList();
        }
        return data.titles;
    }

    public static class Data {
        private List<String> titles;
    }
}
