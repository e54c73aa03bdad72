/*
 * Lazily builds a device ID and stores it in private SharedPreferences "dy_pay_device_info" under
 * "device_id". A unique ID is derived from it by prefixing "14_". Both values are cached in static
 * fields, so once set, later calls skip the preferences.
 */
package com.ss.android.dypay.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.Reference;
import java.security.SecureRandom;

import org.jetbrains.annotations.NotNull;

/**
 * 轻量级设备信息管理: 获取当前设备唯一ID
 */
public final class DeviceInfo {

    /**
     * An empty string means the value is not yet computed; the getters fill these fields on first
     * use.
     */
    public static String deviceId = "";
    public static String uniqueId = "";

    public static final DeviceInfo instance = new DeviceInfo();

    // ---------- 设备ID（持久化）---------
    @NotNull
    public final String getDeviceId() {
        if (deviceId.length() == 0) {
            Reference ref = AppContextHolder.contextRef;
            // With no held context, nothing is read or written, so a fresh ID is generated and
            // kept only in memory for this process.
            Context context = ref != null ? (Context) ref.get() : null;
            SharedPreferences sp = context != null
                    ? context.getSharedPreferences("dy_pay_device_info", Context.MODE_PRIVATE) : null;
            deviceId = sp != null ? sp.getString("device_id", "") : "";
            if (deviceId == null) {
                deviceId = "";
            }
            if (deviceId.length() == 0) {
                // Millis followed by an unpadded random number from 0 to 9999; for example, 1000
                // ms and 42 give "100042".
                StringBuilder sb = new StringBuilder();
                sb.append(System.currentTimeMillis());
                sb.append(new SecureRandom().nextInt(10000));
                deviceId = sb.toString();
                SharedPreferences.Editor editor = sp != null ? sp.edit() : null;
                if (editor != null) editor.putString("device_id", deviceId);
                if (editor != null) editor.apply();
            }
        }
        return deviceId;
    }

    // ---------- UniqueID ----------
    @NotNull
    public final String getUniqueId() {
        if (uniqueId.length() == 0) {
            // For example, device ID "100042" yields "14_100042".
            uniqueId = "14_" + getDeviceId();
        }
        return uniqueId;
    }
}
