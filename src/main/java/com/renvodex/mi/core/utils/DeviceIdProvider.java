/*
 * Returns a per-install identifier cached under DEVICE_ID_KEY, creating a 32-character hex UUID
 * without dashes when none is stored; the lock stops two threads from each generating and saving
 * different IDs.
 */
package com.renvodex.mi.core.utils;

import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdProvider {
    public static final String DEVICE_ID_KEY = "app_device_id";

    public static final Object LOCK = new Object();

    public static String getDeviceId() {
        synchronized (LOCK) {
            String deviceId = CacheUtils.getString(DEVICE_ID_KEY);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                CacheUtils.putString(DEVICE_ID_KEY, deviceId);
            }
            return deviceId;
        }
    }
}
