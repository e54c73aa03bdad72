/*
 * Turns raw display names into shown text: trimmed, or "" when null, blank or the literal 未设置.
 */
package com.renvodex.mi.im;

public final class ComplaintTargetNames {
    private ComplaintTargetNames() {
    }

    /**
     * A usable remark wins; otherwise the normalized nickname, possibly "".
     */
    public static String friendName(String remark, String nickname) {
        String text = normalize(remark);
        if (!text.isEmpty()) {
            return text;
        }
        return normalize(nickname);
    }

    public static String groupName(String groupName) {
        return normalize(groupName);
    }

    public static String normalize(String value) {
        String text = value == null ? "" : value.trim();
        if (text.isEmpty() || "未设置".equals(text)) {
            return "";
        }
        return text;
    }
}
