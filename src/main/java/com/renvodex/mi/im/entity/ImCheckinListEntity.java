/*
 * Holds a check-in list response whose activities may come in data or in rows, each element being
 * an ImCheckinEntity.Data.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.List;

public class ImCheckinListEntity {
    private int code;
    private JsonElement data;
    private String msg;
    private List<ImCheckinEntity.Data> rows;

    public int getCode() {
        return code;
    }

    public List<ImCheckinEntity.Data> getData() {
        // Parses data on every call and returns rows only when that parse is empty; an empty data
        // with null rows gives the empty parsed list.
        List<ImCheckinEntity.Data> list = ImApiJson.parseList(data, ImCheckinEntity.Data.class);
        if (!list.isEmpty()) {
            return list;
        }
        if (rows != null && !rows.isEmpty()) {
            return rows;
        }
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public List<ImCheckinEntity.Data> getRows() {
        if (rows == null) {
            return Collections.emptyList();
        }
        return rows;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRows(List<ImCheckinEntity.Data> rows) {
        this.rows = rows;
    }
}
