/*
 * Formats a trimmed peer name into a template using the default locale; a null or blank name
 * yields "".
 */
package com.renvodex.mi.im;

import java.util.Locale;

public final class FriendAcceptanceNotice {

    private FriendAcceptanceNotice() {
    }

    public static String display(String peerName, String template) {
        if (peerName == null || peerName.trim().isEmpty()) return "";
        return String.format(Locale.getDefault(), template, peerName.trim());
    }
}
