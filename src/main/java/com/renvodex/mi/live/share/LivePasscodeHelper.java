/*
 * Finds a live room share link anywhere in arbitrary text, such as clipboard content, and extracts
 * the room id that follows the share scheme, so that callers can both test for share content and
 * read the id.
 */
package com.renvodex.mi.live.share;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LivePasscodeHelper {
    public static final String SCHEME_PREFIX = "pglive://room/share/";

    private static final Pattern LINK_PATTERN =
            Pattern.compile("pglive://room/share/([^\\s\\n\\r]+)", Pattern.CASE_INSENSITIVE);

    private LivePasscodeHelper() {
    }

    public static boolean isLiveShareContent(String content) {
        // True only when parseRoomId yields a non-empty id.
        return !TextUtils.isEmpty(parseRoomId(content));
    }

    public static String parseRoomId(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String value = content.trim();
        // A leading byte order mark would survive trim(), so it is removed and the text is trimmed
        // again.
        if (value.startsWith("\uFEFF")) {
            value = value.substring(1).trim();
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        java.util.regex.Matcher matcher = LINK_PATTERN.matcher(value);
        // find() scans the whole text, so words before or after the link are allowed; the scheme
        // is matched in any letter case.
        if (!matcher.find()) {
            return "";
        }
        String roomId = matcher.group(1);
        if (roomId == null) {
            return "";
        }
        // Trailing punctuation is stripped before the query and fragment cuts, so for example
        // "abc?x=1。" becomes "abc?x=1" and then "abc".
        roomId = roomId.replaceAll("[，。,.!?！？；;）)\\]】\"']+$", "");
        roomId = roomId.trim();
        int query = roomId.indexOf('?');
        if (query >= 0) {
            roomId = roomId.substring(0, query);
        }
        int slash = roomId.indexOf('#');
        if (slash >= 0) {
            roomId = roomId.substring(0, slash);
        }
        return roomId;
    }
}
