/*
 * Response for a chat background whose data may be a bare value or an object; getBackgroundUrl
 * reads the image URL from either shape, and ok accepts code 0 or 200.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonElement;

public class ImChatBackgroundEntity {

    private int code;
    private String msg;
    private JsonElement data;

    public String getBackgroundUrl() {
        if (data == null || data.isJsonNull()) {
            return "";
        }
        // A bare string or number is the URL itself, trimmed; arrays and other shapes give "".
        if (data.isJsonPrimitive()) {
            return ImApiJson.asString(data).trim();
        }
        if (!data.isJsonObject()) {
            return "";
        }
        // Keys are tried in order and the first non-empty value wins, else "".
        return ImApiJson.str(data.getAsJsonObject(),
                "backgroundUrl", "background_url", "url", "imageUrl", "image_url");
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
