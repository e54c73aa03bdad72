/*
 * Holds a background-image response whose data and rows fields are kept as raw JSON trees, because
 * the backend may send an object, an array or a plain string. featuredImageUrls walks both trees
 * through collectUrls, which reads the first non-empty URL key of each object and descends into
 * nested list keys, and addUrl trims and de-duplicates the results in order. getData parses an
 * object-shaped data into DataBean and otherwise builds a DataBean from the first collected URL.
 */
package com.renvodex.mi.syvora.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BackGroundImageEntity {

    private int code;
    private String msg;
    /** 后端 data 可能为 DataBean、数组或字符串，不能强转 DataBean */
    private JsonElement data;
    /** rows 字段兜底 */
    private JsonElement rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        // An object data is parsed directly and rows is not consulted; a parse failure returns
        // null rather than falling back to URLs.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonObject()) {
            try {
                return new Gson().fromJson(data, DataBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        // Example: data ["a.png", " b.png "] gives ["a.png", "b.png"], and the bean carries only
        // a.png with id and type left at 0.
        List<String> urls = featuredImageUrls();
        if (urls.isEmpty()) {
            return null;
        }
        DataBean bean = new DataBean();
        bean.setBackGroundImage(urls.get(0));
        return bean;
    }

    /** 精选背景图 URL 列表（兼容 data 对象、数组、字符串与 rows） */
    public List<String> featuredImageUrls() {
        List<String> out = new ArrayList<>();
        collectUrls(data, out);
        collectUrls(rows, out);
        return out;
    }

    public void setData(DataBean data) {
        // Converts the bean back into a JSON tree so getData and featuredImageUrls read it the
        // same way; rows is left untouched.
        this.data = data == null ? null : new Gson().toJsonTree(data);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private long id;
        private String backGroundImage;
        private int backGroundType;
        private String createTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBackGroundImage() {
            return backGroundImage;
        }

        public void setBackGroundImage(String backGroundImage) {
            this.backGroundImage = backGroundImage;
        }

        public int getBackGroundType() {
            return backGroundType;
        }

        public void setBackGroundType(int backGroundType) {
            this.backGroundType = backGroundType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    private static void collectUrls(JsonElement element, List<String> out) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonPrimitive()) {
            // Numbers and booleans are taken as text too, since getAsString accepts any primitive.
            addUrl(out, element.getAsString());
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectUrls(item, out);
            }
            return;
        }
        if (!element.isJsonObject()) {
            return;
        }
        JsonObject obj = element.getAsJsonObject();
        // Only the first present, non-empty key counts, so an object with both url and imageUrl
        // contributes imageUrl alone.
        addUrl(out, stringOf(obj, "backGroundImage", "backgroundImage", "imageUrl", "url", "imgUrl"));
        for (String listKey : new String[]{"rows", "list", "records", "items", "images"}) {
            if (obj.has(listKey)) {
                collectUrls(obj.get(listKey), out);
            }
        }
    }

    private static void addUrl(List<String> out, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String trimmed = url.trim();
        // Trimming happens before the duplicate check, so "x" and " x " count once; first-seen
        // order is kept.
        if (!trimmed.isEmpty() && !out.contains(trimmed)) {
            out.add(trimmed);
        }
    }

    private static String stringOf(JsonObject obj, String... keys) {
        if (obj == null) {
            return "";
        }
        for (String key : keys) {
            if (!obj.has(key) || obj.get(key).isJsonNull()) {
                continue;
            }
            try {
                // A value whose getAsString throws, such as a nested object, is skipped and the
                // next key is tried.
                String value = obj.get(key).getAsString();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
