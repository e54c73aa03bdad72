/*
 * Wraps an emoticon-list API response as code, msg and data, deserialized by the attached
 * GsonAdapter rather than by field reflection. The adapter accepts either a bare JSON array, which
 * it records as code 200, or an envelope object. In an envelope, data is either the array itself
 * or an object wrapping it under one of several keys. Each array element goes through
 * ImEmoticonRes.fromJson: non-object elements are dropped, and entries without a display URL are
 * kept but logged.
 */
package com.renvodex.mi.im.entity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Because of this annotation, Gson routes every ImEmoticonListEntity through GsonAdapter, so the
 * field names below play no part in parsing.
 */
@JsonAdapter(ImEmoticonListEntity.GsonAdapter.class)
public class ImEmoticonListEntity {

    private static final String TAG = "ImEmoticon";

    private int code;
    private String msg;
    private List<ImEmoticonRes> data;

    public int getCode() {
        return code;
    }

    public List<ImEmoticonRes> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<ImEmoticonRes> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Always returns a non-null mutable list. For an object, the keys are checked in a fixed order
     * and the first array found wins: {"rows":[...],"list":[...]} uses list. An object with none
     * of these keys gives an empty list.
     */
    private static List<ImEmoticonRes> extractList(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new ArrayList<>();
        }
        if (element.isJsonArray()) {
            return parseArray(element.getAsJsonArray());
        }
        if (element.isJsonObject()) {
            JsonObject data = element.getAsJsonObject();
            for (String key : new String[]{"list", "records", "rows", "items", "emoticons"}) {
                JsonElement nested = data.get(key);
                if (nested != null && nested.isJsonArray()) {
                    return parseArray(nested.getAsJsonArray());
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Null and non-object children make ImEmoticonRes.fromJson return null and are skipped, so the
     * result can be shorter than the array.
     */
    private static List<ImEmoticonRes> parseArray(JsonArray array) {
        List<ImEmoticonRes> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        for (JsonElement child : array) {
            ImEmoticonRes bean = ImEmoticonRes.fromJson(child);
            if (bean != null) {
                // displayUrl is resolved through IMBigExpressionPayload. The warning includes the
                // element's raw key set, which shows the URL keys the server actually sent.
                if (TextUtils.isEmpty(bean.displayUrl())
                        && child != null
                        && child.isJsonObject()) {
                    Log.w(TAG, "emoticon missing url id=" + bean.getId()
                            + " keys=" + child.getAsJsonObject().keySet());
                }
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Parses straight to int, unlike the long-based helpers in the entity classes. A string "12"
     * gives 12, while "12.5" or "abc" throws and gives 0.
     */
    private static int readInt(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return 0;
        }
        try {
            if (element.getAsJsonPrimitive().isNumber()) return element.getAsInt();
            String value = element.getAsString().trim();
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Unlike the helpers in the entity classes, the value is not trimmed.
     */
    private static String readString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return "";
        }
        try {
            return element.getAsString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public static final class GsonAdapter implements JsonDeserializer<ImEmoticonListEntity> {
        @Override
        public ImEmoticonListEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ImEmoticonListEntity entity = new ImEmoticonListEntity();
            // Null JSON, and any primitive caught below, yields an entity with code 0, null msg
            // and null data, not an empty list.
            if (json == null || json.isJsonNull()) {
                return entity;
            }
            // A bare array is given code 200, and msg stays null.
            if (json.isJsonArray()) {
                entity.setCode(200);
                entity.setData(parseArray(json.getAsJsonArray()));
                return entity;
            }
            if (!json.isJsonObject()) {
                return entity;
            }
            JsonObject object = json.getAsJsonObject();
            entity.setCode(readInt(object, "code"));
            entity.setMsg(readString(object, "msg"));
            // extractList never returns null, so an envelope object always ends with a non-null
            // data list.
            entity.setData(extractList(object.get("data")));
            return entity;
        }
    }
}
