/*
 * Holds a list of block words plus a code and a message; getWords returns an immutable empty list
 * when no data is set.
 */
package com.renvodex.mi.live.entity;

import java.util.Collections;
import java.util.List;

public class LiveBlockWordListEntity {
    private int code;
    private List<String> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public List<String> getWords() {
        return data == null ? Collections.emptyList() : data;
    }
}
