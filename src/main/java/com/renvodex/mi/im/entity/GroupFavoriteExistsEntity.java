/*
 * Holds a response with a status code, a message and a loosely typed data value. favoriteId()
 * reduces that data value to an id string, using an empty string to mean none. ok() accepts code 0
 * or 200 as success.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonElement;

public class GroupFavoriteExistsEntity {
    private int code;
    private JsonElement data;
    private String msg;

    /**
     * Returns "" for anything that is not a usable id: an absent value, JSON null, an object or
     * array, zero or a negative number, and the strings "", "null" and "0". Other strings are
     * trimmed, so " 17 " gives "17". Any Gson conversion error also yields "".
     */
    public String favoriteId() {
        if (data == null || data.isJsonNull() || !data.isJsonPrimitive()) {
            return "";
        }
        try {
            if (data.getAsJsonPrimitive().isNumber()) {
                long value = data.getAsLong();
                return value > 0 ? String.valueOf(value) : "";
            }
            String value = data.getAsString();
            if (value == null) {
                return "";
            }
            value = value.trim();
            if (value.isEmpty() || "null".equalsIgnoreCase(value) || "0".equals(value)) {
                return "";
            }
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean ok() {
        return code == 0 || code == 200;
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
}
