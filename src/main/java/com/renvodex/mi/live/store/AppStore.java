/*
 * Holds process-wide account state in static fields: user id, avatar, name, and follower and
 * following counts, plus a reset for all of them.
 */
package com.renvodex.mi.live.store;

public class AppStore {
    public static long fansCount;
    public static long followCount;
    public static String userId = "";
    public static String userAvatar = "";
    public static String userName = "";

    public static final String TRTC_VIDEO_LIVE_DOCUMENT_URL =
            "https://cloud.tencent.com/document/product/647/105442";

    /**
     * Restores the same defaults the field initializers set: empty strings and zero counts.
     */
    public static void clearAccountState() {
        userId = "";
        userAvatar = "";
        userName = "";
        fansCount = 0L;
        followCount = 0L;
    }
}
