package com.renvodex.mi.core.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

/**
 * 本地键值缓存（MMKV 默认实例）。
 * Strings and booleans are stored as they are, numbers as long, any other object as its Gson JSON.
 * A null value removes the key.
 */
public class CacheUtils {

    public static final Gson GSON = new Gson();

    /**
     * MMKV is initialized by the application (RenvodexApplication.initMmkv) before first use.
     */
    public static MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }

    public static void put(String key, Object value) {
        MMKV mmkv = getMmkv();
        if (value == null) {
            mmkv.encode(key, (String) null);
        } else if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Long) {
            mmkv.encode(key, ((Number) value).longValue());
        } else {
            mmkv.encode(key, GSON.toJson(value));
        }
    }

    public static void putString(String key, String value) {
        getMmkv().encode(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getMmkv().encode(key, value);
    }

    public static void putLong(String key, long value) {
        getMmkv().encode(key, value);
    }

    public static void putObject(String key, Object value) {
        put(key, value);
    }

    /**
     * Returns null when the key is missing or its JSON does not parse as the class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Class<T> clazz) {
        MMKV mmkv = getMmkv();
        if (!mmkv.containsKey(key)) {
            return null;
        }
        if (clazz == Boolean.class) {
            return (T) Boolean.valueOf(mmkv.decodeBool(key, false));
        }
        if (clazz == Long.class) {
            return (T) Long.valueOf(mmkv.decodeLong(key, 0L));
        }
        String value = mmkv.decodeString(key, null);
        if (clazz == String.class || value == null) {
            return (T) value;
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return GSON.fromJson(value, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String get(String key) {
        return getString(key);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        return get(key, clazz);
    }

    public static <T> T getCached(String key, Class<T> clazz) {
        return get(key, clazz);
    }

    /**
     * Returns "" when the key is missing.
     */
    public static String getString(String key) {
        return getMmkv().decodeString(key, "");
    }

    public static boolean getBoolean(String key) {
        return getMmkv().decodeBool(key, false);
    }

    public static long getLong(String key) {
        return getMmkv().decodeLong(key, 0L);
    }
}
