/*
 * Throttles clicks through one shared static timestamp, allowing one click per 1000 ms.
 */
package com.renvodex.mi.core.utils;

import android.content.Context;

public class ClickUtils {
    public static final int CLICK_INTERVAL_MS = 1000;
    public static long lastClickTime = 0;

    public static boolean isClickAllowed(Context context) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
            // 点击间隔过短
            return false;
        }
        // Only allowed clicks move the timestamp, so refused taps never extend the wait.
        lastClickTime = currentTime;
        return true;
    }
}
