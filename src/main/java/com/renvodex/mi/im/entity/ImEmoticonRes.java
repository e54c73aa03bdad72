/*
 * Describes one emoticon as the server returns it: identity, category, playback flags, three
 * families of URLs (static, dynamic and generic resource), plus format, dimensions, file size and
 * sort order. fromJson fills it from a JSON object by trying several spellings per field in a
 * fixed order. Missing or unparsable values become 0 or "", except playDisplay, which defaults to
 * 1 when neither of its keys is present. displayUrl, staticDisplayUrl and dynamicDisplayUrl do not
 * read the fields directly: each builds an IMBigExpressionPayload from this object and asks it for
 * the matching URL, so the choice between URLs is made there.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renvodex.mi.im.IMBigExpressionPayload;

import java.io.Serializable;

public class ImEmoticonRes implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String type;
    private long categoryId;
    @SerializedName(value = "playDisplay", alternate = {"play_display"})
    private int playDisplay = 1;
    @SerializedName(value = "quickExpression", alternate = {"quick_expression"})
    private int quickExpression;
    @SerializedName(value = "staticUrl", alternate = {
            "static_url", "staticImageUrl", "static_image_url",
            "staticResourceUrl", "static_resource_url",
            "thumbUrl", "thumb_url", "previewUrl", "preview_url",
            "coverUrl", "cover_url", "imageUrl", "image_url"
    })
    private String staticUrl;
    @SerializedName(value = "dynamicUrl", alternate = {
            "dynamic_url", "dynamicResourceUrl", "dynamic_resource_url",
            "gifUrl", "gif_url", "animUrl", "anim_url",
            "animatedUrl", "animated_url", "webpUrl", "webp_url"
    })
    private String dynamicUrl;
    /**
     * The key list in fromJson for this field also accepts resourceURL and path, which these
     * annotations do not, so the two parsing paths can differ.
     */
    @SerializedName(value = "resourceUrl", alternate = {
            "resource_url", "url", "src", "fileUrl", "file_url"
    })
    private String resourceUrl;
    private String format;
    private int width;
    private int height;
    @SerializedName(value = "fileSize", alternate = {"file_size"})
    private long fileSize;
    @SerializedName(value = "sortOrder", alternate = {"sort_order"})
    private int sortOrder;

    /**
     * Whitespace-only strings count as empty.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Narrowed by a plain cast, so a value outside int range wraps: 4294967297 becomes 1.
     */
    private static int asInt(JsonObject obj, String... keys) {
        return (int) asLong(obj, keys);
    }

    /**
     * Tries the keys in order and returns the first numeric value. Numeric strings are trimmed and
     * parsed, and non-numeric strings are swallowed so the next key is tried. The result is 0 when
     * nothing parses.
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
                String str = element.getAsString().trim();
                if (!isEmpty(str)) {
                    return Long.parseLong(str);
                }
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    /**
     * Non-primitive values (objects and arrays) fall through to "", as do missing and null values,
     * so the string fields are never null after fromJson.
     */
    private static String asString(JsonObject obj, String key) {
        JsonElement element = obj == null ? null : obj.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        try {
            if (element.isJsonPrimitive()) {
                return element.getAsString().trim();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The result is the first key whose value is non-blank, so a blank staticUrl lets static_url
     * or a later alias supply the URL.
     */
    private static String firstString(JsonObject obj, String... keys) {
        if (obj == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            String value = asString(obj, key);
            if (!isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Returns null for anything but a JSON object, and parseArray relies on that to drop such
     * elements.
     */
    public static ImEmoticonRes fromJson(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject obj = element.getAsJsonObject();
        ImEmoticonRes bean = new ImEmoticonRes();
        bean.setId(asLong(obj, "id"));
        bean.setName(asString(obj, "name"));
        bean.setType(asString(obj, "type"));
        bean.setCategoryId(asLong(obj, "categoryId", "category_id"));
        // has is true even for an explicit JSON null, so {"playDisplay": null} gives 0 through
        // asInt, not the default 1, and isPlayDisplayEnabled becomes false.
        if (obj.has("playDisplay") || obj.has("play_display")) {
            bean.setPlayDisplay(asInt(obj, "playDisplay", "play_display"));
        } else {
            bean.setPlayDisplay(1);
        }
        bean.setQuickExpression(asInt(obj, "quickExpression", "quick_expression"));
        // The order sets priority: when both staticUrl and imageUrl are present, staticUrl is
        // used, and imageUrl is reached only after every thumb, preview and cover key is blank.
        bean.setStaticUrl(firstString(obj,
                "staticUrl", "static_url",
                "staticImageUrl", "static_image_url",
                "staticResourceUrl", "static_resource_url",
                "thumbUrl", "thumb_url", "previewUrl", "preview_url",
                "coverUrl", "cover_url", "imageUrl", "image_url"));
        bean.setDynamicUrl(firstString(obj,
                "dynamicUrl", "dynamic_url",
                "dynamicResourceUrl", "dynamic_resource_url",
                "gifUrl", "gif_url", "animUrl", "anim_url",
                "animatedUrl", "animated_url", "webpUrl", "webp_url"));
        // The generic resource URL is read independently of the static and dynamic URLs, so all
        // three may be filled at once.
        bean.setResourceUrl(firstString(obj, "resourceUrl", "resource_url", "resourceURL",
                "url", "src", "fileUrl", "file_url", "path"));
        bean.setFormat(asString(obj, "format"));
        bean.setWidth(asInt(obj, "width"));
        bean.setHeight(asInt(obj, "height"));
        bean.setFileSize(asLong(obj, "fileSize", "file_size"));
        bean.setSortOrder(asInt(obj, "sortOrder", "sort_order"));
        return bean;
    }

    /**
     * Each call builds a new IMBigExpressionPayload, so repeated calls repeat that work rather
     * than reuse a result.
     */
    public String displayUrl() {
        return IMBigExpressionPayload.fromApi(this).displayUrl();
    }

    public String dynamicDisplayUrl() {
        return IMBigExpressionPayload.fromApi(this).playUrl();
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPlayDisplay() {
        return playDisplay;
    }

    public int getQuickExpression() {
        return quickExpression;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Only exactly 1 enables it: 0, 2 or -1 all give false.
     */
    public boolean isPlayDisplayEnabled() {
        return playDisplay == 1;
    }

    /**
     * Only exactly 1 counts as a quick expression.
     */
    public boolean isQuickExpression() {
        return quickExpression == 1;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayDisplay(int playDisplay) {
        this.playDisplay = playDisplay;
    }

    public void setQuickExpression(int quickExpression) {
        this.quickExpression = quickExpression;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Maps to the payload's idle URL, which is kept separate from displayUrl and from the play URL
     * used by dynamicDisplayUrl.
     */
    public String staticDisplayUrl() {
        return IMBigExpressionPayload.fromApi(this).idleUrl();
    }
}
