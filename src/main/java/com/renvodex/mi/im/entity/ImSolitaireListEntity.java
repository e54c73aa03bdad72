/*
 * Same response shape as the entry list, but for ImSolitaireEntity.Data records. getData prefers
 * records parsed from the raw data element via ImApiJson.parseList and uses rows only when that
 * parse is empty. getRows exposes rows alone, with null mapped to an empty immutable list.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonElement;

public class ImSolitaireListEntity {

    private int code;
    private String msg;
    private JsonElement data;
    private java.util.List<ImSolitaireEntity.Data> rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public java.util.List<ImSolitaireEntity.Data> getData() {
        java.util.List<ImSolitaireEntity.Data> dataRows =
                ImApiJson.parseList(data, ImSolitaireEntity.Data.class);
        if (!dataRows.isEmpty()) {
            return dataRows;
        }
        return rows == null || rows.isEmpty() ? dataRows : rows;
    }

    public java.util.List<ImSolitaireEntity.Data> getRows() {
        return rows == null ? java.util.Collections.emptyList() : rows;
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

    public void setRows(java.util.List<ImSolitaireEntity.Data> rows) {
        this.rows = rows;
    }
}
