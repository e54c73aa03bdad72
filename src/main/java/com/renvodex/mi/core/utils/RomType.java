package com.renvodex.mi.core.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which ROM the device runs, for the status-bar icon colour paths of WindowStyleUtils.
 */
public class RomType {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** The generic light-status-bar flag (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) exists from API 23. */
    public static boolean usesSystemUiDarkFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
