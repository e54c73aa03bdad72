/*
 * Decides whether a toast message is hidden: only a message equal to one fixed constant, after
 * trimming, is suppressed.
 */
package com.renvodex.mi.live.util;

import android.text.TextUtils;

public final class LiveToastFilter {
    private static final String TOKEN_EMPTY_MESSAGE = "\u4ee4\u724c\u4e3a\u7a7a";

    private LiveToastFilter() {
    }

    /**
     * Null or empty returns false; trimming first lets a whitespace-padded copy of the constant
     * match too.
     */
    public static boolean shouldSuppress(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        String normalized = message.trim();
        return TOKEN_EMPTY_MESSAGE.equals(normalized);
    }
}
