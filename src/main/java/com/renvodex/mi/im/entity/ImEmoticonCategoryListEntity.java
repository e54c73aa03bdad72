/*
 * Reads an emoticon category list response through a custom Gson deserializer rather than field
 * mapping. A bare top-level array is treated as a successful response with code 200; an object
 * supplies code, msg and a data element that may be the array itself or an object wrapping it.
 * Elements become ImEmoticonCategoryRes through its fromJson, unusable ones are dropped and the
 * rest are sorted.
 */
package com.renvodex.mi.im.entity;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@JsonAdapter(ImEmoticonCategoryListEntity.GsonAdapter.class)
public class ImEmoticonCategoryListEntity {
    private int code;
    private String msg;
    private List<ImEmoticonCategoryRes> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ImEmoticonCategoryRes> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<ImEmoticonCategoryRes> data) {
        this.data = data;
    }

    public static final class GsonAdapter implements JsonDeserializer<ImEmoticonCategoryListEntity> {
        @Override
        public ImEmoticonCategoryListEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Null input and input that is neither an object nor an array, such as a bare string
            // or number, return an entity with code 0, null msg and null data.
            ImEmoticonCategoryListEntity e = new ImEmoticonCategoryListEntity();
            if (json == null || json.isJsonNull()) {
                return e;
            }
            if (json.isJsonArray()) {
                // No code travels with a bare array, so 200 is set to let callers checking code
                // treat it as success.
                e.setCode(200);
                e.setData(parseArray(json.getAsJsonArray()));
                return e;
            }
            if (!json.isJsonObject()) {
                return e;
            }
            JsonObject o = json.getAsJsonObject();
            e.setCode(readInt(o, "code"));
            e.setMsg(readString(o, "msg"));
            // Unlike the bare-array path, data is never null here: extractList returns an empty
            // list when nothing matches.
            e.setData(extractList(o.get("data")));
            return e;
        }

        private static List<ImEmoticonCategoryRes> extractList(JsonElement el) {
            if (el == null || el.isJsonNull()) {
                return new ArrayList<>();
            }
            if (el.isJsonArray()) {
                return parseArray(el.getAsJsonArray());
            }
            if (el.isJsonObject()) {
                JsonObject jo = el.getAsJsonObject();
                // Keys are tried in this order and the first holding an array wins, so
                // {"rows":[...], "list":[...]} uses list.
                final String[] listKeys = {"list", "records", "rows", "items", "categories"};
                for (String k : listKeys) {
                    JsonElement arr = jo.get(k);
                    if (arr != null && arr.isJsonArray()) {
                        return parseArray(arr.getAsJsonArray());
                    }
                }
            }
            return new ArrayList<>();
        }

        private static List<ImEmoticonCategoryRes> parseArray(JsonArray arr) {
            List<ImEmoticonCategoryRes> out = new ArrayList<>();
            if (arr == null) {
                return out;
            }
            for (JsonElement c : arr) {
                ImEmoticonCategoryRes it = ImEmoticonCategoryRes.fromJson(c);
                // Null results and categories reporting isUsable false are dropped before sorting.
                if (it != null && it.isUsable()) {
                    out.add(it);
                }
            }
            // Ascending sortOrder, with ties broken by ascending id; sortOrder 1 with id 9 comes
            // before sortOrder 1 with id 12, and both come after sortOrder 0.
            Collections.sort(out, new Comparator<ImEmoticonCategoryRes>() {
                @Override
                public int compare(ImEmoticonCategoryRes a, ImEmoticonCategoryRes b) {
                    int c = Integer.compare(a.getSortOrder(), b.getSortOrder());
                    if (c != 0) {
                        return c;
                    }
                    return Long.compare(a.getId(), b.getId());
                }
            });
            return out;
        }

        private static String readString(JsonObject o, String key) {
            JsonElement e = o.get(key);
            // Objects and arrays read as an empty string, so a missing msg becomes "" rather than
            // null.
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
                return "";
            }
            try {
                return e.getAsString();
            } catch (Exception ignored) {
                return "";
            }
        }

        private static int readInt(JsonObject o, String key) {
            JsonElement e = o.get(key);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
                return 0;
            }
            try {
                // Accepts numbers or numeric strings: " 200 " gives 200, while "abc" or "12.5"
                // throw inside Integer.parseInt and fall back to 0, as do blank strings.
                if (e.getAsJsonPrimitive().isNumber()) {
                    return e.getAsInt();
                }
                String s = e.getAsString().trim();
                if (!TextUtils.isEmpty(s)) {
                    return Integer.parseInt(s);
                }
            } catch (Exception ignored) {
            }
            return 0;
        }
    }
}
