/*
 * Recognises group share content and user links in text from QR scans, URIs or pasted messages.
 * rawContent rebuilds a URI's encoded text, and parseGroupId and parseUserId pull an id out of it.
 * normalizedShareContent runs a fixed order of detectors and returns the first non-empty match:
 * direct group URL, whole JSON object, yen-sign token, embedded pgim share URL, embedded JSON,
 * then known phrases. The public entry points that examine text strip leading BOM characters and
 * trim first, and no state is kept between calls.
 */
package com.renvodex.mi.im;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 群口令 / 邀请内容解析。
 */
public final class GroupQrHelper {

    private GroupQrHelper() {
    }

    public static final String SCHEME_RENVODEX = "renvodex";
    public static final String SCHEME_PGIM = "pgim";
    public static final String HOST_GROUP = "group";
    public static final String HOST_USER = "user";
    public static final String HOST_FRIEND = "friend";
    public static final String PATH_SHARE = "share";

    private static final char YEN_HALF = '¥';
    private static final char YEN_FULL = '￥';
    private static final char BOM = '\uFEFF';

    public static String rawContent(Uri uri) {
        if (uri == null) {
            return "";
        }
        String schemeSpecificPart = uri.getEncodedSchemeSpecificPart();
        if (!TextUtils.isEmpty(uri.getScheme())
                && !TextUtils.isEmpty(schemeSpecificPart)
                && schemeSpecificPart.indexOf('#') < 0
                && !TextUtils.isEmpty(uri.getEncodedFragment())) {
            return uri.getScheme()
                    + ":"
                    + schemeSpecificPart
                    + "#"
                    + uri.getEncodedFragment();
        }
        if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(schemeSpecificPart)) {
            return uri.getScheme() + ":" + schemeSpecificPart;
        }
        String s = uri.toString();
        return s == null ? "" : s;
    }

    public static boolean isShareUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return isShareContent(rawContent(uri));
    }

    public static boolean isShareContent(String raw) {
        return !TextUtils.isEmpty(normalizedShareContent(raw));
    }

    public static boolean isUserContent(String raw) {
        return parseUserId(raw) > 0;
    }

    public static String parseGroupId(Uri uri) {
        return parseGroupId(rawContent(uri));
    }

    public static String parseGroupId(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        raw = stripBom(raw).trim();
        if (startsWithIgnoreCase(raw, "renvodex://group/")) {
            String s = raw.substring("renvodex://group/".length());
            int qi = s.indexOf('?');
            if (qi >= 0) {
                s = s.substring(0, qi);
            }
            return s;
        }
        Uri uri = Uri.parse(raw);
        if (!SCHEME_RENVODEX.equalsIgnoreCase(uri.getScheme())) {
            return "";
        }
        if (!HOST_GROUP.equalsIgnoreCase(uri.getHost())) {
            return "";
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        if (slash >= 0) {
            path = path.substring(0, slash);
        }
        String fragment = uri.getFragment();
        // getPath() excludes the fragment, so it is re-attached to keep ids of the form
        // "id#fragment" whole, unless the segment already holds '#'.
        if (!TextUtils.isEmpty(fragment) && !path.contains("#")) {
            path = path + "#" + fragment;
        }
        return path;
    }

    public static long parseUserId(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 0L;
        }
        raw = stripBom(raw).trim();
        String[] prefixes = new String[]{
                SCHEME_PGIM + "://" + HOST_USER + "/",
                SCHEME_RENVODEX + "://" + HOST_USER + "/",
                SCHEME_PGIM + "://" + HOST_FRIEND + "/",
                SCHEME_RENVODEX + "://" + HOST_FRIEND + "/"
        };
        for (String prefix : prefixes) {
            if (startsWithIgnoreCase(raw, prefix)) {
                return parseLeadingLong(raw.substring(prefix.length()));
            }
        }
        Uri uri = Uri.parse(raw);
        String scheme = uri.getScheme();
        if (!SCHEME_PGIM.equalsIgnoreCase(scheme) && !SCHEME_RENVODEX.equalsIgnoreCase(scheme)) {
            return 0L;
        }
        String host = uri.getHost();
        if (!HOST_USER.equalsIgnoreCase(host) && !HOST_FRIEND.equalsIgnoreCase(host)) {
            return 0L;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return parseLeadingLong(uri.getQueryParameter("userId"));
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        long id = parseLeadingLong(path);
        if (id > 0) {
            return id;
        }
        return parseLeadingLong(uri.getQueryParameter("userId"));
    }

    public static String shareContent(Uri uri) {
        return rawContent(uri);
    }

    /**
     * Returns the share text to pass on, or "" when no detector matches. A text starting with a
     * group URL is returned whole before any embedded pattern is searched. A qualifying whole JSON
     * object is likewise returned intact, even when it also contains a yen token.
     */
    public static String normalizedShareContent(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        raw = stripBom(raw).trim();
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String lower = raw.toLowerCase();
        if (lower.startsWith(SCHEME_PGIM + "://" + HOST_GROUP + "/" + PATH_SHARE + "/")
                || lower.startsWith(SCHEME_RENVODEX + "://" + HOST_GROUP + "/")) {
            return raw;
        }

        String jsonShare = shareContentFromJsonPayload(raw);
        if (!TextUtils.isEmpty(jsonShare)) {
            return jsonShare;
        }

        String yen = extractPasswordToken(raw);
        if (!TextUtils.isEmpty(yen)) {
            return yen;
        }

        String pgimShare = extractPgimShareUrl(raw);
        if (!TextUtils.isEmpty(pgimShare)) {
            return pgimShare;
        }

        String jsonToken = extractJsonShare(raw);
        if (!TextUtils.isEmpty(jsonToken)) {
            return jsonToken;
        }

        if (looksLikeFullShareText(raw)) {
            return raw;
        }

        return "";
    }

    /**
     * Unlike normalizedShareContent, this falls back to the trimmed input, so non-blank input
     * never yields "".
     */
    public static String prepareParseContent(String raw) {
        raw = stripBom(raw == null ? "" : raw).trim();
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String normalized = normalizedShareContent(raw);
        return TextUtils.isEmpty(normalized) ? raw : normalized;
    }

    public static boolean looksLikeOpaqueSharePayload(String raw) {
        raw = stripBom(raw == null ? "" : raw).trim();
        if (TextUtils.isEmpty(raw)) {
            return false;
        }
        if (raw.charAt(0) == '{') {
            return true;
        }
        String lower = raw.toLowerCase();
        return lower.contains("\"token\"")
                || lower.contains(SCHEME_PGIM + "://")
                || lower.contains(SCHEME_RENVODEX + "://group/");
    }

    public static String shareContentFromJsonPayload(String raw) {
        if (TextUtils.isEmpty(raw) || raw.length() < 8 || raw.charAt(0) != '{') {
            return "";
        }
        try {
            JSONObject object = new JSONObject(raw);
            String token = firstString(object, "token", "shareToken", "share_token", "code");
            String content = firstString(object, "content", "qrContent", "groupId", "group_id");
            if (TextUtils.isEmpty(token) && TextUtils.isEmpty(content)) {
                return "";
            }
            if (!TextUtils.isEmpty(token)) {
                return raw;
            }
            String lc = content.toLowerCase();
            if (lc.startsWith("group")
                    || lc.startsWith(SCHEME_PGIM + "://group/")
                    || lc.startsWith(SCHEME_RENVODEX + "://group/")
                    || content.contains("@TGS")
                    || lc.contains("group")) {
                return raw;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Finds the first "¥PG" or "￥PG" in any case and cuts through the next yen sign of either
     * form, both signs included: "copy ¥PGab12¥ now" gives "¥PGab12¥". With no closing sign the
     * result is "".
     */
    private static String extractPasswordToken(String raw) {
        if (raw.length() < 5) {
            return "";
        }
        int start = indexOfYenPg(raw);
        if (start >= 0) {
            int end = indexOfYen(raw, start + 1);
            if (end <= start) {
                return "";
            }
            return raw.substring(start, end + 1);
        }
        if (isYen(raw.charAt(0))
                && isYen(raw.charAt(raw.length() - 1))
                && raw.length() > 4
                && startsWithIgnoreCase(raw.substring(1, raw.length() - 1), "PG")) {
            return raw;
        }
        return "";
    }

    private static String extractPgimShareUrl(String raw) {
        String pgimPrefix = SCHEME_PGIM + "://" + HOST_GROUP + "/" + PATH_SHARE + "/";
        int start = raw.toLowerCase().indexOf(pgimPrefix);
        if (start < 0) {
            return "";
        }
        int end = start;
        while (end < raw.length()) {
            char c = raw.charAt(end);
            if (Character.isWhitespace(c) || c == '"' || c == '\'' || c == '<' || c == '>') {
                break;
            }
            end++;
        }
        return end > start ? raw.substring(start, end) : "";
    }

    /**
     * Spans from the first '{' to the last '}', so two separate objects become one span that fails
     * to parse and gives "".
     */
    private static String extractJsonShare(String raw) {
        int start = raw.indexOf('{');
        int end = raw.lastIndexOf('}');
        if (start < 0 || end <= start) {
            return "";
        }
        return shareContentFromJsonPayload(raw.substring(start, end + 1));
    }

    private static boolean looksLikeFullShareText(String raw) {
        return raw.contains("群口令")
                || raw.contains("群链接")
                || raw.contains("邀请你加入群聊")
                || raw.contains("加入群聊");
    }

    /**
     * Earliest of either yen form at or after fromIndex, or -1 when neither occurs.
     */
    private static int indexOfYen(String raw, int fromIndex) {
        int half = raw.indexOf(YEN_HALF, fromIndex);
        int full = raw.indexOf(YEN_FULL, fromIndex);
        if (half < 0) {
            return full;
        }
        if (full < 0) {
            return half;
        }
        return Math.min(half, full);
    }

    private static int indexOfYenPg(String raw) {
        int half = indexOfIgnoreCase(raw, "¥PG");
        int full = indexOfIgnoreCase(raw, "￥PG");
        if (half < 0) {
            return full;
        }
        if (full < 0) {
            return half;
        }
        return Math.min(half, full);
    }

    private static int indexOfIgnoreCase(String raw, String prefix) {
        return raw.toLowerCase().indexOf(prefix.toLowerCase());
    }

    private static boolean isYen(char c) {
        return c == YEN_HALF || c == YEN_FULL;
    }

    private static boolean startsWithIgnoreCase(String raw, String prefix) {
        return raw.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /**
     * Returns the first value that, stringified and trimmed, is neither empty nor the text "null".
     * Numbers and booleans become their text, and missing or JSON-null keys are skipped.
     */
    private static String firstString(JSONObject object, String... keys) {
        if (object == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            if (!object.has(key) || object.isNull(key)) {
                continue;
            }
            Object value = object.opt(key);
            if (value == null) {
                continue;
            }
            String text = String.valueOf(value).trim();
            if (!TextUtils.isEmpty(text) && !"null".equalsIgnoreCase(text)) {
                return text;
            }
        }
        return "";
    }

    /**
     * Collects consecutive digits and stops at the first other character once digits have started.
     * Before that, '/', '?' and '#' are skipped and any other character ends the scan. "/123abc"
     * gives 123 and "x12" gives 0. A digit run too long for a long also gives 0.
     */
    private static long parseLeadingLong(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 0L;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char ch = raw.charAt(i);
            if (ch >= '0' && ch <= '9') {
                digits.append(ch);
            } else if (digits.length() > 0 || (ch != '/' && ch != '?' && ch != '#')) {
                break;
            }
        }
        if (digits.length() == 0) {
            return 0L;
        }
        try {
            return Long.parseLong(digits.toString());
        } catch (NumberFormatException exception) {
            return 0L;
        }
    }

    /**
     * Removes every leading U+FEFF, not just one.
     */
    private static String stripBom(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        int index = 0;
        while (index < raw.length() && raw.charAt(index) == BOM) {
            index++;
        }
        return index == 0 ? raw : raw.substring(index);
    }
}
