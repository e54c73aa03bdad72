/*
 * Classifies Tencent IM messages for a live room by inspecting their text payload. extractPayload
 * turns a message into one string, and the public predicates test that string. The coupon, product
 * and recommend-sales checks first look for an explicit id under known JSON keys, and they fall
 * back to keyword matching only when none is found. The force-close check matches whole tokens or
 * exact field values. Keyword searches run over a normalized string: the lowercased payload
 * followed by its flattened JSON keys and values. The class keeps no state, and a JSON parse error
 * makes a lookup return empty or false.
 */
package com.callanex.uikit.livekit.common;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveImMessageUtils {
    private LiveImMessageUtils() {
    }

    // Nesting deeper than 4 levels is not traversed.
    private static void collectArray(JSONArray array, StringBuilder builder, int depth) {
        // collectValue has no depth check, so scalars one level below the cap are still appended.
        // Only objects and arrays reached at depth 5 are dropped.
        if (array == null || depth > 4) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            collectValue(array.opt(i), builder, depth + 1);
        }
    }

    /**
     * Appends every key and scalar value of a JSON payload as space-separated lowercase words.
     * Text that does not start with a brace or bracket after trimming adds nothing. A parse
     * failure leaves the builder unchanged, because parsing finishes before any append.
     */
    private static void collectJsonTokens(String data, StringBuilder builder) {
        String text = data == null ? "" : data.trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            if (text.startsWith("{")) {
                collectObject(new JSONObject(text), builder, 0);
            } else if (text.startsWith("[")) {
                collectArray(new JSONArray(text), builder, 0);
            }
        } catch (Exception ignored) {
        }
    }

    private static void collectObject(JSONObject object, StringBuilder builder, int depth) {
        if (object == null || depth > 4) {
            return;
        }
        JSONArray names = object.names();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            String key = names.optString(i);
            // Keys are added as well as values, so a key name can satisfy a later keyword search;
            // for example {"Type":"Close_Live"} contributes " type close_live".
            builder.append(' ').append(key.toLowerCase(Locale.ROOT));
            collectValue(object.opt(key), builder, depth + 1);
        }
    }

    private static void collectValue(Object value, StringBuilder builder, int depth) {
        // JSONObject.NULL is the library's marker for a JSON null, and it adds no word.
        if (value == null || value == JSONObject.NULL) {
            return;
        }
        if (value instanceof JSONObject) {
            collectObject((JSONObject) value, builder, depth);
        } else if (value instanceof JSONArray) {
            collectArray((JSONArray) value, builder, depth);
        } else {
            // Numbers and booleans are added in their string form, so true adds " true".
            builder.append(' ').append(String.valueOf(value).toLowerCase(Locale.ROOT));
        }
    }

    /**
     * This is a plain substring test, so "live_coupon" matches inside "live_coupon_changed". Only
     * the keywords are lowercased here, so the source must already be lowercase.
     */
    private static boolean containsAny(String source, String... keywords) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        for (String keyword : keywords) {
            if (!TextUtils.isEmpty(keyword) && source.contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * For custom elements, returns the UTF-8 decoded data, description and extension joined by
     * single spaces, skipping empty parts. For text elements, returns the text. Other element
     * types, a missing element or any exception give an empty string.
     */
    public static String extractPayload(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        try {
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem() != null) {
                StringBuilder builder = new StringBuilder();
                byte[] data = message.getCustomElem().getData();
                if (data != null && data.length > 0) {
                    builder.append(new String(data, StandardCharsets.UTF_8));
                }
                String desc = message.getCustomElem().getDescription();
                if (!TextUtils.isEmpty(desc)) {
                    builder.append(' ').append(desc);
                }
                byte[] extension = message.getCustomElem().getExtension();
                if (extension != null && extension.length > 0) {
                    builder.append(' ').append(new String(extension, StandardCharsets.UTF_8));
                }
                return builder.toString();
            }
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && message.getTextElem() != null) {
                return message.getTextElem().getText();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns a lowercase business id. It takes an explicit value under one of the listed keys if
     * there is one, otherwise the first matching keyword in the payload, otherwise an empty
     * string.
     */
    private static String findBusinessId(String payload) {
        // Within one object the keys are tried in this order, and all of an object's keys are
        // tried before any nested object, so a top-level "type" wins over a nested "businessId".
        // optString turns non-string values into text, so "type":1 yields "1".
        String explicit = findJsonStringValue(payload, "businessId", "businessID", "business_id", "businessType", "type", "cmd", "event");
        if (!TextUtils.isEmpty(explicit)) {
            return explicit.trim().toLowerCase(Locale.ROOT);
        }
        // The keyword fallback order matters: a payload that contains both goods_recommend and
        // coupon_activity resolves to goods_recommend.
        String normalized = payload == null ? "" : payload.toLowerCase(Locale.ROOT);
        if (containsAny(normalized, "goods_recommend")) {
            return "goods_recommend";
        }
        if (containsAny(normalized, "coupon_activity")) {
            return "coupon_activity";
        }
        if (containsAny(normalized, "force_close_live", "force_stop_live", "close_live", "stop_live", "end_live",
                "live_close", "live_end", "room_dismiss", "room_destroy", "destroy_room", "close_room", "kick_live")) {
            // Returns the first listed close keyword that is found. For a payload containing
            // force_stop_live this gives "force_stop_live", because force_close_live is tested
            // first and is absent.
            return findFirstMatched(normalized, "force_close_live", "force_stop_live", "close_live", "stop_live",
                    "end_live", "live_close", "live_end", "room_dismiss", "room_destroy", "destroy_room",
                    "close_room", "kick_live");
        }
        return "";
    }

    private static String findFirstMatched(String source, String... keywords) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        for (String keyword : keywords) {
            if (!TextUtils.isEmpty(keyword) && source.contains(keyword.toLowerCase(Locale.ROOT))) {
                return keyword.toLowerCase(Locale.ROOT);
            }
        }
        return "";
    }

    /**
     * For a top-level array, only object elements are searched, in order, and the first non-empty
     * hit is returned.
     */
    private static String findJsonStringValue(String payload, String... keys) {
        String text = payload == null ? "" : payload.trim();
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            if (text.startsWith("{")) {
                return findJsonStringValue(new JSONObject(text), keys, 0);
            }
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    Object value = array.opt(i);
                    if (value instanceof JSONObject) {
                        String result = findJsonStringValue((JSONObject) value, keys, 0);
                        if (!TextUtils.isEmpty(result)) {
                            return result;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns true only when the top-level object has the key, with any value, and its trimmed
     * lowercase "action" equals one of the given values. For example, {"activityId":5,"action":"
     * Update"} matches "update". The action values are compared as given, so they must be
     * lowercase to match.
     */
    private static boolean hasActionWithBusinessId(String payload, String businessIdKey, String... actionValues) {
        String text = payload == null ? "" : payload.trim();
        if (!text.startsWith("{")) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(text);
            if (!object.has(businessIdKey)) {
                return false;
            }
            String action = object.optString("action", "").trim().toLowerCase(Locale.ROOT);
            for (String actionValue : actionValues) {
                if (TextUtils.equals(action, actionValue)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * When a message is given, only custom elements qualify, whatever the payload says. Without a
     * message, the trimmed payload must start like JSON.
     */
    private static boolean isBackendLikeMessage(V2TIMMessage message, String payload) {
        return message != null ? message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                : (payload != null && (payload.trim().startsWith("{") || payload.trim().startsWith("[")));
    }

    public static boolean isCouponChangedMessage(String payload) {
        String businessId = findBusinessId(payload);
        // Any explicit id decides the result on its own. A payload whose "type" is unrelated, such
        // as "1", returns false without reaching the keyword fallback.
        if (!TextUtils.isEmpty(businessId)) {
            return TextUtils.equals(businessId, "coupon_activity") || TextUtils.equals(businessId, "live_coupon_change");
        }
        // This runs only when no id was found. It does a substring search over the normalized
        // text, or accepts a coupon-style action on an object that carries activityId.
        String normalized = normalizeTokens(payload);
        return containsAny(normalized, "coupon_activity", "live_coupon", "coupon_change", "voucher_change")
                || hasActionWithBusinessId(payload, "activityId", "create", "update", "cancel", "delete");
    }

    public static boolean isCurrentRoomMessage(V2TIMMessage message, String payload, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return false;
        }
        // Matches when the message's group id equals the room id, or when the room id text appears
        // anywhere in the payload as a substring.
        String groupId = message == null ? "" : message.getGroupID();
        return (!TextUtils.isEmpty(groupId) && TextUtils.equals(groupId, roomId))
                || (!TextUtils.isEmpty(payload) && payload.contains(roomId));
    }

    /**
     * Checks only the top-level object, or the objects directly inside a top-level array. Nested
     * objects are reached only by the token search.
     */
    private static boolean isForceCloseFromJsonField(String payload) {
        String text = payload == null ? "" : payload.trim();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            if (text.startsWith("{")) {
                return isForceCloseInObject(new JSONObject(text));
            }
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    Object value = array.opt(i);
                    if (value instanceof JSONObject && isForceCloseInObject((JSONObject) value)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isForceCloseInObject(JSONObject object) {
        if (object == null) {
            return false;
        }
        String[] fields = {"type", "action", "event", "businessType", "cmd", "messageType", "op"};
        String[] values = {"force_close_live", "force_stop_live", "close_live", "stop_live", "end_live", "live_close",
                "live_end", "room_dismiss", "room_destroy", "destroy_room", "close_room", "kick_live"};
        for (String field : fields) {
            // Each value is trimmed and lowercased and must equal a close keyword exactly, so a
            // value like close_live_now does not count.
            String value = object.optString(field, "");
            if (!TextUtils.isEmpty(value)) {
                String normalized = value.trim().toLowerCase(Locale.ROOT);
                for (String candidate : values) {
                    if (normalized.equals(candidate)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isForceCloseLiveMessage(V2TIMMessage message, String payload) {
        if (!isBackendLikeMessage(message, payload)) {
            return false;
        }
        // Both checks run on the same payload, and the token search also sees nested JSON values
        // through normalizeTokens.
        String normalized = normalizeTokens(payload);
        return containsToken(normalized, "force_close_live", "force_stop_live", "close_live", "stop_live", "end_live",
                "live_close", "live_end", "room_dismiss", "room_destroy", "destroy_room", "close_room", "kick_live")
                || isForceCloseFromJsonField(payload);
    }

    /**
     * Splits on any character other than a lowercase letter, digit or underscore, then requires a
     * whole token to be equal. So "close_live" matches in "a close_live b" but not in
     * "close_live_room". The source must already be lowercase.
     */
    private static boolean containsToken(String source, String... keywords) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        for (String token : source.split("[^a-z0-9_]+")) {
            for (String keyword : keywords) {
                if (token.equals(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isProductChangedMessage(String payload) {
        // Recommend-sales payloads are excluded first, even when they also name a goods id.
        if (isRecommendSalesMessage(payload)) {
            return false;
        }
        String businessId = findBusinessId(payload);
        if (!TextUtils.isEmpty(businessId)) {
            return TextUtils.equals(businessId, "goods_recommend")
                    || TextUtils.equals(businessId, "goods_list_changed")
                    || TextUtils.equals(businessId, "live_goods_change")
                    || TextUtils.equals(businessId, "recommend_goods_change");
        }
        String normalized = normalizeTokens(payload);
        return containsAny(normalized, "goods_recommend", "goods_list_changed", "live_goods", "live_product",
                "goods_change", "product_change", "cart_change", "recommend_goods", "recommend_product")
                || hasActionWithBusinessId(payload, "goodsId", "recommend", "unrecommend");
    }

    public static boolean isRecommendSalesMessage(String payload) {
        String businessId = findBusinessId(payload);
        // The keyword fallback in findBusinessId never returns recommend_sales, so this matches
        // only when an explicit key carries that value.
        if (TextUtils.equals(businessId, "recommend_sales")) {
            return true;
        }
        String normalized = normalizeTokens(payload);
        return containsAny(normalized, "recommend_sales")
                || hasActionWithBusinessId(payload, "goodsId", "recommend_sales")
                || hasActionWithBusinessId(payload, "goodsHotSales", "recommend_sales");
    }

    private static String normalizeTokens(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return "";
        }
        // The raw lowercased payload comes first, so non-JSON text stays searchable. The flattened
        // keys and values that follow expose JSON strings with their escapes resolved, and
        // separate words with spaces.
        StringBuilder builder = new StringBuilder(payload.toLowerCase(Locale.ROOT));
        collectJsonTokens(payload, builder);
        return builder.toString();
    }

    /**
     * A depth-limited search. The object's own keys are tried first, then nested objects and the
     * object elements of nested arrays, in key order. Scalars inside arrays are skipped, and
     * objects more than 4 levels below the start are not searched.
     */
    private static String findJsonStringValue(JSONObject object, String[] keys, int depth) {
        if (object == null || keys == null || depth > 4) {
            return "";
        }
        for (String key : keys) {
            String value = object.optString(key, "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        JSONArray names = object.names();
        if (names == null) {
            return "";
        }
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            Object value = object.opt(name);
            if (value instanceof JSONObject) {
                String result = findJsonStringValue((JSONObject) value, keys, depth + 1);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int j = 0; j < array.length(); j++) {
                    Object item = array.opt(j);
                    if (item instanceof JSONObject) {
                        String result = findJsonStringValue((JSONObject) item, keys, depth + 1);
                        if (!TextUtils.isEmpty(result)) {
                            return result;
                        }
                    }
                }
            }
        }
        return "";
    }
}
