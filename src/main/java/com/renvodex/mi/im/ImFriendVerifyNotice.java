/*
 * Builds the not-friends notice text, which ends with LINK_TEXT, and recognizes a not-friends
 * failure from a business code or from the message text.
 */
package com.renvodex.mi.im;

import android.text.TextUtils;

import java.util.Locale;

public final class ImFriendVerifyNotice {

    public static final String LINK_TEXT = "发送朋友验证";
    public static final int LINK_COLOR = 0xFF0D1B77;

    private ImFriendVerifyNotice() {}

    public static String displayText(String peerName) {
        // A blank name becomes a default word. LINK_TEXT is always the final characters, so it
        // starts at the text length minus the length of LINK_TEXT.
        String name = TextUtils.isEmpty(peerName) ? "对方" : peerName.trim();
        return name + "开启了朋友验证，你还不是他(她)朋友。"
                + "请先发送朋友验证请求，对方验证通过后，"
                + "才能聊天。" + LINK_TEXT;
    }

    /**
     * Any listed code matches whatever the text says. Otherwise empty text gives false; English
     * phrases are matched case-insensitively and Chinese phrases as plain substrings.
     */
    public static boolean isNotFriendsError(int bizCode, String text) {
        if (bizCode == 20009
                || bizCode == 20010
                || bizCode == 20011
                || bizCode == 120001
                || bizCode == 30001) {
            return true;
        }
        if (TextUtils.isEmpty(text)) return false;
        String lower = text.toLowerCase(Locale.US);
        return lower.contains("not friends")
                || lower.contains("not friend")
                || lower.contains("aren't friends")
                || lower.contains("are not friends")
                || text.contains("不是好友")
                || text.contains("非好友")
                || text.contains("朋友验证")
                || text.contains("好友关系");
    }
}
