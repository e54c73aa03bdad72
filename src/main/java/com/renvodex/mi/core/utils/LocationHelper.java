/*
 * Keeps the last known location in the default MMKV store as latitude, longitude, display name,
 * save time and a manual-selection flag, and decides whether a fresh automatic fix is wanted.
 * requestLocation runs a HomeLocationRequest, stores a successful fix through saveAutoLocation,
 * passes the result to the caller's callback and then cancels the request. A manual save sets a
 * stored flag that makes later automatic saves do nothing, while the static volatile flags hold
 * state only for the current process. Every read and write copes with an uninitialised MMKV by
 * returning defaults or skipping the write.
 */
package com.renvodex.mi.core.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 地址帮助类
 */
public class LocationHelper {
    public static final String TAG = "LocationHelper";
    public static final String KEY_LATITUDE = "last_location_latitude";
    public static final String KEY_LONGITUDE = "last_location_longitude";
    public static final String KEY_LOCATION_NAME = "last_location_name";
    public static final String KEY_MANUAL_SELECTED = "manual_location_selected";
    public static final String KEY_LOCATION_TIME = "last_location_time";
    /**
     * 86,400,000 ms, the age beyond which isLocationExpired treats a saved fix as stale.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Process-wide flags that are never persisted, so they start false on each launch; volatile
     * makes a write on one thread visible to reads on others.
     */
    public static volatile boolean manualOverride;
    public static volatile boolean locationDisabled;
    public static volatile boolean autoLocated;
    public static volatile boolean permissionDenied;

    // 默认坐标
    public static final double DEFAULT_LATITUDE = 30.2489634;
    public static final double DEFAULT_LONGITUDE = 120.2052342;

    public static final double FALLBACK_LATITUDE = 30.2489634;
    public static final double FALLBACK_LONGITUDE = 120.2052342;

    public interface LocationCallback {
        void onLocationChanged(HomeLocationRequest.LocationEntity location);

        void onLocationFailed(int code, String msg);
    }

    /**
     * MMKV.defaultMMKV throws IllegalStateException before MMKV is initialised, and returning null
     * lets every caller fall back to a default instead of crashing.
     */
    public static MMKV getMmkv() {
        try {
            return MMKV.defaultMMKV();
        } catch (IllegalStateException e) {
            Log.w(TAG, "MMKV not initialized yet");
            return null;
        }
    }

    public static boolean hasStoredCoordinates() {
        MMKV mmkv = getMmkv();
        return mmkv != null && mmkv.containsKey(KEY_LATITUDE) && mmkv.containsKey(KEY_LONGITUDE);
    }

    /**
     * A missing store or missing timestamp counts as expired; saved at T, a check at T +
     * 86,400,001 ms is expired, while one at exactly T + 86,400,000 ms is not.
     */
    public static boolean isLocationExpired() {
        MMKV mmkv = getMmkv();
        if (mmkv == null || !mmkv.containsKey(KEY_LOCATION_TIME)) {
            return true;
        }
        long savedTime = mmkv.decodeLong(KEY_LOCATION_TIME, 0L);
        return System.currentTimeMillis() - savedTime > ONE_DAY_MILLIS;
    }

    public static boolean isStoredLocationValid() {
        return hasStoredCoordinates();
    }

    /**
     * The flag only counts when coordinates are also stored, so a true flag with no coordinates
     * still lets automatic saves through.
     */
    public static boolean isManuallySelected() {
        MMKV mmkv = getMmkv();
        return mmkv != null
                && mmkv.decodeBool(KEY_MANUAL_SELECTED, false)
                && mmkv.containsKey(KEY_LATITUDE)
                && mmkv.containsKey(KEY_LONGITUDE);
    }

    /**
     * shouldAutoLocate and canAutoLocate differ only in which flags block them; past those, both
     * want a fix when no coordinates are stored or the saved ones are more than a day old.
     */
    public static boolean shouldAutoLocate() {
        if (manualOverride) {
            return false;
        }
        if (locationDisabled) {
            return false;
        }
        return !hasStoredCoordinates() || isLocationExpired();
    }

    public static boolean canAutoLocate() {
        if (permissionDenied) {
            return false;
        }
        return !hasStoredCoordinates() || isLocationExpired();
    }

    public static void markLocationDisabled() {
        locationDisabled = true;
    }

    public static void markPermissionDenied() {
        permissionDenied = true;
    }

    /**
     * 获取位置名称
     *
     * @param data 定位
     * @return String
     */
    public static String getDisplayName(HomeLocationRequest.LocationEntity data) {
        return pickDisplayName(data);
    }

    /**
     * Falls back in order: the first POI's name if it is non-null (even if empty), then a
     * non-empty address, then the district, then ""; a null entity gives "".
     */
    public static String pickDisplayName(HomeLocationRequest.LocationEntity data) {
        if (data == null) return "";
        List<HomeLocationRequest.LocationEntity.PoiEntity> poiList = data.getPoiList();
        if (poiList != null && !poiList.isEmpty() && poiList.get(0).getName() != null) {
            return poiList.get(0).getName();
        }

        if (data.getAddress() != null && !data.getAddress().isEmpty()) {
            return data.getAddress();
        }

        return data.getDistrict() != null ? data.getDistrict() : "";
    }

    /**
     * Returns the stored value as text, or DEFAULT_LATITUDE as text when MMKV is unavailable or
     * the key was never written.
     */
    public static String getLastLatitude() {
        MMKV mmkv = getMmkv();
        if (mmkv == null) {
            return String.valueOf(DEFAULT_LATITUDE);
        }
        if (mmkv.containsKey(KEY_LATITUDE)) {
            return String.valueOf(mmkv.decodeDouble(KEY_LATITUDE, DEFAULT_LATITUDE));
        } else {
            return String.valueOf(DEFAULT_LATITUDE);
        }
    }

    public static String getLastLocationName() {
        MMKV mmkv = getMmkv();
        return mmkv != null ? mmkv.decodeString(KEY_LOCATION_NAME, "") : "";
    }

    public static String getLastLongitude() {
        MMKV mmkv = getMmkv();
        if (mmkv == null) {
            return String.valueOf(DEFAULT_LONGITUDE);
        }
        if (mmkv.containsKey(KEY_LONGITUDE)) {
            return String.valueOf(mmkv.decodeDouble(KEY_LONGITUDE, DEFAULT_LONGITUDE));
        } else {
            return String.valueOf(DEFAULT_LONGITUDE);
        }
    }

    /**
     * The one-element array lets the anonymous listener reach the request it belongs to, since a
     * local cannot be read in its own initialiser; the null checks cover a callback made before
     * holder[0] is assigned.
     */
    public static void requestLocation(Context context, LocationCallback callback) {
        final HomeLocationRequest[] holder = new HomeLocationRequest[1];
        try {
            holder[0] = new HomeLocationRequest(new HomeLocationRequest.LocationListener() {
                @Override
                public void onLocationChanged(HomeLocationRequest.LocationEntity data) {
                    // Only errorCode 0 is saved, but the callback receives the entity for any
                    // code, so callers must check errorCode themselves.
                    if (data != null && data.getErrorCode() == 0) {
                        saveAutoLocation(
                                data.getLatitude(),
                                data.getLongitude(),
                                getDisplayName(data)
                        );
                    }
                    if (callback != null) {
                        callback.onLocationChanged(data);
                    }
                    if (holder[0] != null) {
                        holder[0].cancel();
                    }
                }

                @Override
                public void onLocationFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onLocationFailed(code, msg);
                    }
                    if (holder[0] != null) {
                        holder[0].cancel();
                    }
                }
            });
            holder[0].requestLocation();
        } catch (Throwable e) {
            Log.e(TAG, "定位初始化异常", e);
            if (callback != null) {
                callback.onLocationFailed(-1, e.getMessage());
            }
        }
    }

    /**
     * 保存位置信息
     */
    public static void saveLocation(double latitude, double longitude, String name) {
        writeCoordinates(latitude, longitude);
        saveLocationName(name);
    }

    /**
     * Unlike saveAutoLocation, this writes even when a manual choice exists and clears the manual
     * flag.
     */
    public static void saveLocationAndMarkAuto(double latitude, double longitude, String name) {
        saveLocation(latitude, longitude, name);
        setManualSelected(false);
        autoLocated = true;
    }

    public static void saveCoordinates(double latitude, double longitude) {
        writeCoordinates(latitude, longitude);
    }

    /**
     * Every coordinate write refreshes KEY_LOCATION_TIME, so a manual save also restarts the
     * one-day expiry.
     */
    public static void writeCoordinates(double latitude, double longitude) {
        MMKV mmkv = getMmkv();
        if (mmkv == null) return;
        mmkv.encode(KEY_LATITUDE, latitude);
        mmkv.encode(KEY_LONGITUDE, longitude);
        mmkv.encode(KEY_LOCATION_TIME, System.currentTimeMillis());
        Log.d(TAG, "经纬度已保存: lat=" + latitude + ", lng=" + longitude);
    }

    /**
     * manualOverride stops shouldAutoLocate for the rest of the process, and the stored flag makes
     * saveAutoLocation skip across restarts too.
     */
    public static void saveManualLocation(double latitude, double longitude, String name) {
        saveLocation(latitude, longitude, name);
        setManualSelected(true);

        manualOverride = true;
        autoLocated = true;
    }

    /**
     * A stored manual choice wins, so an automatic fix neither overwrites it nor sets autoLocated.
     */
    public static void saveAutoLocation(double latitude, double longitude, String name) {
        if (isManuallySelected()) {
            Log.d(TAG, "已有手动选择位置，跳过自动定位覆盖");
            return;
        }
        saveLocation(latitude, longitude, name);
        setManualSelected(false);

        autoLocated = true;
    }

    public static void setManualSelected(boolean selected) {
        MMKV mmkv = getMmkv();
        if (mmkv == null) return;
        mmkv.encode(KEY_MANUAL_SELECTED, selected);
    }

    public static void saveLocationName(String name) {
        MMKV mmkv = getMmkv();
        if (mmkv == null) return;
        // A null name is stored as "", although the log line below prints "null".
        mmkv.encode(KEY_LOCATION_NAME, name != null ? name : "");
        Log.d(TAG, "地址名称已保存: " + name);
    }
}
