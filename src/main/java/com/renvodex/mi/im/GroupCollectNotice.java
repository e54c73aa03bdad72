/*
 * Recognises custom IM messages reporting media added to a group collection and builds the
 * one-line notice text for them. The payload bytes are decoded as UTF-8, parsed as a JSON object
 * when they begin with "{", checked by matches, and rendered by displayText. Twin overloads apply
 * the same rules to org.json and Gson objects. The actor is the current user when either the
 * payload user id or the sender is self; otherwise it is the nickname or a fallback label.
 */
package com.renvodex.mi.im;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

public final class GroupCollectNotice {

    public static final String DESCRIPTION = "collect";
    public static final String LINK_TEXT = "\u7fa4\u6536\u85cf";

    private GroupCollectNotice() {
    }

    /**
     * Returns null when there is no custom element. Empty data stays "", leaving only the
     * description able to match.
     */
    public static String summary(V2TIMMessage message) {
        if (message == null || message.getCustomElem() == null) return null;
        V2TIMCustomElem elem = message.getCustomElem();
        String data = "";
        if (elem.getData() != null && elem.getData().length > 0) {
            try {
                data = new String(elem.getData(), "UTF-8");
            } catch (Exception ignored) {
            }
        }
        return summary(elem.getDescription(), data, message.getSender());
    }

    /**
     * Returns null when the payload is not a collect notice, so callers can fall through to other
     * renderers.
     */
    public static String summary(String description, String data, String sender) {
        JSONObject json = parseJson(data);
        if (!matches(description, json)) return null;
        return displayText(json, sender);
    }

    /**
     * A description equal to DESCRIPTION, ignoring case and surrounding spaces, decides on its
     * own; so does any of the dataType, biz or description fields. Otherwise, a payload with no
     * non-empty action, a media type and a userId or nickName key matches. For example,
     * {"type":"2","userId":"u"} matches, but adding "action":"x" rejects it.
     */
    public static boolean matches(String description, JSONObject json) {
        if (!isEmpty(description) && DESCRIPTION.equalsIgnoreCase(description.trim())) {
            return true;
        }
        if (json == null) return false;
        if (DESCRIPTION.equalsIgnoreCase(json.optString("dataType"))
                || DESCRIPTION.equalsIgnoreCase(json.optString("biz"))
                || DESCRIPTION.equalsIgnoreCase(json.optString("description"))) {
            return true;
        }
        return !json.has("action") || isEmpty(json.optString("action"))
                ? isMediaType(json.optString("type")) && (json.has("userId") || json.has("nickName"))
                : false;
    }

    /**
     * Reads values through string(), so null or non-primitive fields count as empty.
     */
    public static boolean matches(String description, JsonObject json) {
        if (!isEmpty(description) && DESCRIPTION.equalsIgnoreCase(description.trim())) {
            return true;
        }
        if (json == null) return false;
        if (DESCRIPTION.equalsIgnoreCase(string(json, "dataType"))
                || DESCRIPTION.equalsIgnoreCase(string(json, "biz"))
                || DESCRIPTION.equalsIgnoreCase(string(json, "description"))) {
            return true;
        }
        return !json.has("action") || isEmpty(string(json, "action"))
                ? isMediaType(string(json, "type")) && (json.has("userId") || json.has("nickName"))
                : false;
    }

    /**
     * Any error thrown while checking identity falls back to the nickname path instead of failing
     * the render.
     */
    public static String displayText(String nickName, String userId, String type, String sender) {
        String actor;
        try {
            boolean mine = ImIdentity.isSelf(userId) || ImIdentity.isSelf(sender);
            actor = mine ? "\u4f60" : firstNonEmpty(nickName, "\u6210\u5458");
        } catch (Throwable ignored) {
            actor = firstNonEmpty(nickName, "\u6210\u5458");
        }
        return actor + "\u6dfb\u52a0\u4e86" + mediaLabel(type) + "\u5230 " + LINK_TEXT;
    }

    public static String displayText(JSONObject json, String sender) {
        if (json == null) return defaultText();
        // An explicit JSON null nickname is turned into an empty string so it falls to the
        // fallback label.
        String nickName = json.isNull("nickName") ? "" : json.optString("nickName");
        return displayText(nickName, json.optString("userId"), json.optString("type"), sender);
    }

    public static String displayText(JsonObject json, String sender) {
        if (json == null) return defaultText();
        return displayText(string(json, "nickName"), string(json, "userId"), string(json, "type"), sender);
    }

    public static String defaultText() {
        return "\u4f60\u6dfb\u52a0\u4e861\u5f20\u7167\u7247\u5230 " + LINK_TEXT;
    }

    /**
     * Maps 2 to video and 3 to file; every other code yields img.
     */
    public static String payloadType(int elemType) {
        if (elemType == 2) return "video";
        if (elemType == 3) return "file";
        return "img";
    }

    /**
     * Case-insensitive; the digits "1" to "3" are accepted as numeric type codes alongside the
     * names.
     */
    private static boolean isMediaType(String type) {
        if (isEmpty(type)) return false;
        String value = type.trim().toLowerCase();
        return "img".equals(value)
                || "image".equals(value)
                || "photo".equals(value)
                || "video".equals(value)
                || "file".equals(value)
                || "1".equals(value)
                || "2".equals(value)
                || "3".equals(value);
    }

    /**
     * An unknown, empty or null type falls back to the photo label.
     */
    private static String mediaLabel(String type) {
        String value = type == null ? "" : type.trim().toLowerCase();
        if ("video".equals(value) || "2".equals(value)) return "1\u4e2a\u89c6\u9891";
        if ("file".equals(value) || "3".equals(value)) return "1\u4e2a\u6587\u4ef6";
        return "1\u5f20\u7167\u7247";
    }

    /**
     * Only trimmed text starting with "{" is parsed, and any parse failure yields null.
     */
    private static JSONObject parseJson(String data) {
        if (isEmpty(data)) return null;
        String value = data.trim();
        if (!value.startsWith("{")) return null;
        try {
            return new JSONObject(value);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static String firstNonEmpty(String first, String fallback) {
        return isEmpty(first) ? fallback : first;
    }

    /**
     * Missing keys, JSON null, objects and arrays give ""; so does the literal text "null".
     * Numbers and booleans come back in string form.
     */
    private static String string(JsonObject object, String key) {
        if (object == null || isEmpty(key) || !object.has(key)
                || object.get(key) == null || object.get(key).isJsonNull()
                || !object.get(key).isJsonPrimitive()) {
            return "";
        }
        String value = object.get(key).getAsString();
        return "null".equals(value) ? "" : value;
    }

    /**
     * Does not trim, so whitespace-only text counts as non-empty here.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
