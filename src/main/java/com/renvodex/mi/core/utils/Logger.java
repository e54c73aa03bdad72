package com.renvodex.mi.core.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具，统一输出到 logcat。
 */
public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Keeps the first two and last two characters of an id for logs, e.g. "12345678" gives
     * "12***78". Values of four characters or fewer become "****".
     */
    public static String mask(String value) {
        if (TextUtils.isEmpty(value)) {
            return "<empty>";
        }
        if (value.length() <= 4) {
            return "****";
        }
        return value.substring(0, 2) + "***" + value.substring(value.length() - 2);
    }
}
