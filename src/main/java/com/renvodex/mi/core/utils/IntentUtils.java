package com.renvodex.mi.core.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads intent extras whose type depends on the caller: an id such as "orderMainId" is put as a
 * long by some screens, as an int or as a decimal string by others.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * The extra as a long, whether it was put as a number or as a decimal string; a missing or
     * unreadable value gives the default.
     */
    public static long getLongExtra(Intent intent, String key, long defaultValue) {
        Bundle extras = intent == null ? null : intent.getExtras();
        Object value = extras == null ? null : extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
