/*
 * Holds one emoticon category read from a loosely shaped JSON object, where a field may arrive
 * under a camelCase or snake_case key and a number may be a JSON number or a numeric string.
 * fromJson reads each field through lenient helpers that return 0 or an empty string instead of
 * throwing. isUsable then accepts the category only for a positive id with status and deleted both
 * 0. The Gson annotations list the same alternate keys for when reflective Gson binding is used
 * instead of fromJson.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImEmoticonCategoryRes implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String name;
    /**
     * Keep these alternates in step with the key list passed to firstString in fromJson, because
     * the two paths are independent.
     */
    @SerializedName(value = "imageUrl", alternate = {"image_url", "iconUrl", "icon_url", "coverUrl", "cover_url"})
    private String imageUrl;
    @SerializedName(value = "sortOrder", alternate = {"sort_order"})
    private int sortOrder;
    private int status;
    private int deleted;

    /**
     * The long from asLong is narrowed by a plain cast, so an out-of-range value wraps: 4294967297
     * becomes 1.
     */
    private static int asInt(JsonObject obj, String... keys) {
        return (int) asLong(obj, keys);
    }

    /**
     * Keys are tried in order, and the first that yields a number wins. A key holding a
     * non-numeric string such as "abc" makes parseLong throw, which is swallowed so the next key
     * is tried. When no key parses, the result is 0.
     */
    private static long asLong(JsonObject obj, String... keys) {
        if (obj == null || keys == null) {
            return 0L;
        }
        for (String key : keys) {
            JsonElement element = obj.get(key);
            if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
                continue;
            }
            try {
                if (element.getAsJsonPrimitive().isNumber()) {
                    return element.getAsLong();
                }
                // A numeric string such as " 42 " is trimmed first and yields 42. An empty or
                // blank string falls through to the next key.
                String str = element.getAsString().trim();
                if (!str.isEmpty()) {
                    return Long.parseLong(str);
                }
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    /**
     * Missing keys, JSON null, objects and arrays all give "" rather than null, so name is never
     * null after fromJson.
     */
    private static String asString(JsonObject obj, String key) {
        JsonElement element = obj == null ? null : obj.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return "";
        }
        try {
            return element.getAsString().trim();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * The result is the first key whose trimmed value is non-empty, so a whitespace-only value
     * counts as absent and the next key is tried.
     */
    private static String firstString(JsonObject obj, String... keys) {
        if (obj == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            String value = asString(obj, key);
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /**
     * Returns null for anything but a JSON object. Otherwise every field is set, with absent
     * values defaulting to 0 or "".
     */
    public static ImEmoticonCategoryRes fromJson(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject obj = element.getAsJsonObject();
        ImEmoticonCategoryRes bean = new ImEmoticonCategoryRes();
        bean.setId(asLong(obj, "id"));
        bean.setName(asString(obj, "name"));
        bean.setImageUrl(firstString(obj, "imageUrl", "image_url", "iconUrl", "icon_url", "coverUrl", "cover_url"));
        bean.setSortOrder(asInt(obj, "sortOrder", "sort_order"));
        bean.setStatus(asInt(obj, "status"));
        bean.setDeleted(asInt(obj, "deleted"));
        return bean;
    }

    public int getDeleted() {
        return deleted;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getStatus() {
        return status;
    }

    /**
     * For example, id 5 with status 0 and deleted 0 is usable. The same id with status 1, or
     * deleted 1, is not, and neither is a missing id, which parses to 0.
     */
    public boolean isUsable() {
        return id > 0 && status == 0 && deleted == 0;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
