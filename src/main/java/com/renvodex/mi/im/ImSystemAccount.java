/*
 * Classifies IM names and IDs as system or placeholder accounts rather than real contacts, using
 * case-insensitive exact matches, substrings and prefixes; the message check combines sender ID,
 * nickname and name card.
 */
package com.renvodex.mi.im;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Locale;

/** 识别腾讯 IM 系统消息 / Administrator 占位号（非真实好友）。 */
public final class ImSystemAccount {

    private ImSystemAccount() {}

    /**
     * Adds the "user_" prefix to the system names; null or blank returns false.
     */
    public static boolean isPlaceholderDisplayName(String nick) {
        if (isSystemDisplayName(nick)) {
            return true;
        }
        String n = nick == null ? "" : nick.trim();
        return n.toLowerCase(Locale.ROOT).startsWith("user_");
    }

    /**
     * Trims and lowercases with Locale.ROOT; "null" and "undefined" are caught as literal text,
     * and blank input is not a system name.
     */
    public static boolean isSystemDisplayName(String nick) {
        if (isEmpty(nick)) {
            return false;
        }
        String n = nick.trim().toLowerCase(Locale.ROOT);
        return "administrator".equals(n)
                || "admin".equals(n)
                || "null".equals(n)
                || "undefined".equals(n)
                || n.contains("@tim#")
                || n.contains("#system")
                || n.startsWith("imsdk_");
    }

    public static boolean isSystemMessage(V2TIMMessage msg) {
        if (msg == null) {
            return false;
        }
        return isSystemUserId(msg.getSender())
                || isSystemDisplayName(msg.getNickName())
                || isSystemDisplayName(msg.getNameCard());
    }

    /**
     * Lowercased without trimming, and unlike display names, "null" and "undefined" are not
     * matched.
     */
    public static boolean isSystemUserId(String userId) {
        if (isEmpty(userId)) {
            return false;
        }
        String u = userId.toLowerCase(Locale.ROOT);
        return "administrator".equals(u)
                || "admin".equals(u)
                || u.contains("@tim#")
                || u.contains("#system")
                || u.startsWith("imsdk_");
    }

    /**
     * Null or blank counts as unknown; otherwise the trimmed text must equal one of the bracketed
     * labels exactly.
     */
    public static boolean isUnknownPlaceholder(String name) {
        if (isEmpty(name)) {
            return true;
        }
        String n = name.trim();
        return "[未知消息]".equals(n)
                || "[消息解析失败]".equals(n)
                || "[消息]".equals(n)
                || "[群通知]".equals(n);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
