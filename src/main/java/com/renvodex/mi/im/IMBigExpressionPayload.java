/*
 * Holds one big-expression sticker and moves it between JSON text, org.json and Gson objects, the
 * API resource type and chat message entities. Every build path (the parse overloads and fromApi)
 * ends in normalize(). normalize() fills missing static or dynamic addresses from resourceUrl by
 * format or extension, then passes all three through ApiUrls.normalizeUrl. apply() copies the
 * result into a message, and toJson()/toMap() write it out with the primary keys parse() reads.
 * The url helpers pick addresses in fixed fallback orders.
 */
package com.renvodex.mi.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.entity.ImEmoticonRes;

import app.network.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大表情业务载荷工具。
 *
 * <p>字段：id、name、format、width、height、staticUrl、dynamicUrl、resourceUrl、playDisplay；
 * 序列化时额外写入 type=big_expression。</p>
 */
public final class IMBigExpressionPayload {

    private static final Gson GSON = new Gson();

    public long id;
    public String name = "";
    public String format = "";
    public int width;
    public int height;
    public String staticUrl = "";
    public String dynamicUrl = "";
    public String resourceUrl = "";
    /** 1=聊天框内直接播放动画覆盖层；0=仍展示静态图 */
    public boolean playDisplay = true;

    private IMBigExpressionPayload() {
    }

    /**
     * Blank, invalid or non-object JSON never throws; it gives an empty payload with playDisplay
     * still true.
     */
    public static IMBigExpressionPayload parse(@Nullable String json) {
        if (isEmpty(json)) {
            return new IMBigExpressionPayload();
        }
        try {
            JsonElement element = GSON.fromJson(json, JsonElement.class);
            if (element != null && element.isJsonObject()) {
                return parse(element.getAsJsonObject());
            }
        } catch (Exception ignored) {
        }
        return new IMBigExpressionPayload();
    }

    /**
     * Round-trips through JSON text so both JSON libraries share one parsing path.
     */
    public static IMBigExpressionPayload parse(@Nullable JSONObject json) {
        if (json == null) {
            return new IMBigExpressionPayload();
        }
        return parse(json.toString());
    }

    /**
     * Each address accepts several key spellings, tried in the listed order, so "thumb_url" is
     * used only when no earlier static key has a value. playDisplay is true only for the value 1,
     * as a number or numeric string. A string such as "true" fails to parse and gives false, while
     * an absent key keeps true. Width and height are cast from long to int.
     */
    public static IMBigExpressionPayload parse(@Nullable JsonObject json) {
        IMBigExpressionPayload payload = new IMBigExpressionPayload();
        if (json == null) {
            return payload;
        }
        payload.id = asLong(json, "id");
        payload.name = firstString(json, "name");
        payload.format = firstString(json, "format");
        payload.width = (int) asLong(json, "width");
        payload.height = (int) asLong(json, "height");
        payload.staticUrl = firstString(json,
                "staticUrl", "static_url", "staticImageUrl", "static_image_url",
                "staticResourceUrl", "static_resource_url",
                "thumbUrl", "thumb_url", "previewUrl", "preview_url",
                "coverUrl", "cover_url", "imageUrl", "image_url");
        payload.dynamicUrl = firstString(json,
                "dynamicUrl", "dynamic_url", "dynamicResourceUrl", "dynamic_resource_url",
                "gifUrl", "gif_url", "animUrl", "anim_url", "animatedUrl", "animated_url",
                "webpUrl", "webp_url");
        payload.resourceUrl = firstString(json,
                "resourceUrl", "resource_url", "resourceURL", "url", "src", "fileUrl", "file_url", "path");
        if (json.has("playDisplay")) {
            payload.playDisplay = asLong(json, "playDisplay") == 1L;
        } else if (json.has("play_display")) {
            payload.playDisplay = asLong(json, "play_display") == 1L;
        }
        payload.normalize();
        return payload;
    }

    /** 由接口返回的表情资源构建载荷，并按同一规则补全地址。 */
    public static IMBigExpressionPayload fromApi(@Nullable ImEmoticonRes res) {
        IMBigExpressionPayload payload = new IMBigExpressionPayload();
        if (res == null) {
            return payload;
        }
        payload.id = res.getId();
        payload.name = nullToEmpty(res.getName());
        payload.format = nullToEmpty(res.getFormat());
        payload.width = res.getWidth();
        payload.height = res.getHeight();
        payload.staticUrl = nullToEmpty(res.getStaticUrl());
        payload.dynamicUrl = nullToEmpty(res.getDynamicUrl());
        payload.resourceUrl = nullToEmpty(res.getResourceUrl());
        payload.playDisplay = res.isPlayDisplayEnabled();
        payload.normalize();
        return payload;
    }

    /**
     * A null json still applies an empty payload, marking msg as a big expression with blank
     * addresses.
     */
    public static void fill(@Nullable ChatMessageEntity msg, @Nullable JSONObject json) {
        if (msg == null) {
            return;
        }
        parse(json).apply(msg);
    }

    /**
     * Prefers the static address, then the combined bigExpressionUrl set by apply(), then the
     * dynamic one.
     */
    @NonNull
    public static String idleUrl(@Nullable ChatMessageEntity msg) {
        if (msg == null) {
            return "";
        }
        return firstNonEmpty(msg.bigExpressionStaticUrl, msg.bigExpressionUrl, msg.bigExpressionDynamicUrl);
    }

    @NonNull
    public static String playUrl(@Nullable ChatMessageEntity msg) {
        if (msg == null) {
            return "";
        }
        return firstNonEmpty(msg.bigExpressionDynamicUrl, msg.bigExpressionUrl);
    }

    /** 将当前大表情载荷写入聊天实体（elemType 17）。 */
    public void apply(@Nullable ChatMessageEntity msg) {
        if (msg == null) {
            return;
        }
        msg.elemType = ChatMessageEntity.ELEM_TYPE_BIG_EXPRESSION;
        msg.bigExpressionId = id;
        msg.bigExpressionName = name;
        msg.bigExpressionFormat = format;
        msg.bigExpressionStaticUrl = staticUrl;
        msg.bigExpressionDynamicUrl = dynamicUrl;
        msg.bigExpressionUrl = firstNonEmpty(dynamicUrl, staticUrl, resourceUrl);
        msg.bigExpressionPlayDisplay = playDisplay;
        msg.content = "[大表情]";
        msg.isBigEmoji = true;
    }

    /** 按 format / 扩展名用 resourceUrl 补齐静态与动态地址，并规范化全部地址。 */
    public void normalize() {
        if (isEmpty(staticUrl) && isEmpty(dynamicUrl) && !isEmpty(resourceUrl)) {
            if (isAnimated(format, resourceUrl)) {
                dynamicUrl = resourceUrl;
            } else {
                staticUrl = resourceUrl;
            }
        } else {
            if (isEmpty(staticUrl) && !isEmpty(resourceUrl) && !isAnimated(format, resourceUrl)) {
                staticUrl = resourceUrl;
            }
            if (isEmpty(dynamicUrl) && !isEmpty(resourceUrl) && isAnimated(format, resourceUrl)) {
                dynamicUrl = resourceUrl;
            }
        }
        staticUrl = ApiUrls.normalizeUrl(staticUrl);
        dynamicUrl = ApiUrls.normalizeUrl(dynamicUrl);
        resourceUrl = ApiUrls.normalizeUrl(resourceUrl);
    }

    @NonNull
    public String displayUrl() {
        return firstNonEmpty(staticUrl, dynamicUrl, resourceUrl);
    }

    @NonNull
    public String playUrl() {
        return firstNonEmpty(dynamicUrl, resourceUrl);
    }

    @NonNull
    public String idleUrl() {
        return firstNonEmpty(staticUrl, resourceUrl, dynamicUrl);
    }

    public boolean hasAnyUrl() {
        return !isEmpty(displayUrl());
    }

    public boolean hasPlayableAnimation() {
        return isAnimated(format, playUrl());
    }

    /**
     * True only when playback is enabled and the format, or the play address's extension, marks an
     * animation.
     */
    public boolean shouldPlayCenterOverlay() {
        return playDisplay && hasPlayableAnimation();
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("type", "big_expression");
        json.put("format", format);
        json.put("width", width);
        json.put("height", height);
        json.put("staticUrl", staticUrl);
        json.put("dynamicUrl", dynamicUrl);
        json.put("resourceUrl", firstNonEmpty(resourceUrl, dynamicUrl, staticUrl));
        json.put("playDisplay", playDisplay ? 1 : 0);
        return json;
    }

    @NonNull
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("type", "big_expression");
        map.put("format", format);
        map.put("width", width);
        map.put("height", height);
        map.put("staticUrl", staticUrl);
        map.put("dynamicUrl", dynamicUrl);
        map.put("resourceUrl", firstNonEmpty(resourceUrl, dynamicUrl, staticUrl));
        map.put("playDisplay", playDisplay ? 1 : 0);
        return map;
    }

    @NonNull
    public static String firstNonEmpty(@Nullable String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    @NonNull
    private static String nullToEmpty(@Nullable String value) {
        return value == null ? "" : value.trim();
    }

    private static boolean isEmpty(@Nullable String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Uses the format when non-blank, otherwise the URL's extension, and matches by substring, so
     * "image/gif", "webp" and "apng" all count as animated.
     */
    public static boolean isAnimated(@Nullable String format, @Nullable String url) {
        String f = nullToEmpty(format);
        String target = isEmpty(f) ? extensionOf(url) : f;
        String lower = target.toLowerCase(Locale.ROOT);
        return lower.contains("gif") || lower.contains("webp") || lower.contains("apng");
    }

    @NonNull
    private static String firstString(@Nullable JsonObject json, @Nullable String... keys) {
        if (json == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            JsonElement element = json.get(key);
            if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
                continue;
            }
            try {
                String value = element.getAsString().trim();
                if (!isEmpty(value)) {
                    return value;
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    /**
     * Numbers are read directly and numeric strings are parsed. Anything else, including
     * non-numeric text, gives 0.
     */
    private static long asLong(@Nullable JsonObject json, @NonNull String key) {
        if (json == null) {
            return 0L;
        }
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return 0L;
        }
        try {
            if (element.getAsJsonPrimitive().isNumber()) {
                return element.getAsLong();
            }
            String value = element.getAsString().trim();
            return isEmpty(value) ? 0L : Long.parseLong(value);
        } catch (Exception ignored) {
            return 0L;
        }
    }

    @NonNull
    private static String extensionOf(@Nullable String url) {
        if (isEmpty(url)) {
            return "";
        }
        String clean = url;
        int q = clean.indexOf('?');
        if (q >= 0) {
            clean = clean.substring(0, q);
        }
        int hash = clean.indexOf('#');
        if (hash >= 0) {
            clean = clean.substring(0, hash);
        }
        int slash = clean.lastIndexOf('/');
        if (slash >= 0) {
            clean = clean.substring(slash + 1);
        }
        int dot = clean.lastIndexOf('.');
        return dot >= 0 ? clean.substring(dot + 1) : "";
    }
}
