/*
 * Holds one process-wide copy of the home module response and five visibility flags taken from it.
 * cacheModuleData stores the response, stamps the time and rebuilds the flags. getCachedModule
 * returns the response only within the TTL. The flags have no TTL, and the setters override one
 * flag at a time until the next cacheModuleData. All mutable fields are volatile, so a write on
 * one thread is visible to readers on other threads.
 */
package com.renvodex.mi.core.utils;

import android.os.SystemClock;

import com.renvodex.mi.common.entity.HomeModuleEntity;

public final class HomeModuleCache {

    public static volatile HomeModuleEntity cachedModule;
    public static volatile long cacheTimestamp;
    /**
     * The TTL is measured with elapsedRealtime, which counts from boot, so changing the wall clock
     * does not shorten or extend it.
     */
    public static final long CACHE_TTL_MS = 60000L; // 缓存1分钟有效

    /**
     * Null means nothing has been cached yet, or the last response had no item of that module
     * type.
     */
    public static volatile Boolean communityVisible;
    public static volatile Boolean groupChatVisible;
    public static volatile Boolean liveVisible;
    public static volatile Boolean communityLiveVisible;
    public static volatile Boolean lifeLiveVisible;

    public static void cacheModuleData(HomeModuleEntity data) {
        // A null response is ignored, so the previous cache and flags are kept.
        if (data == null) {
            return;
        }

        cachedModule = data;
        cacheTimestamp = SystemClock.elapsedRealtime();
        // The flags are cleared first, so a type missing from the new response reads null instead
        // of an older value.
        communityVisible = null;
        groupChatVisible = null;
        liveVisible = null;
        communityLiveVisible = null;
        lifeLiveVisible = null;

        if (data.getData() == null) {
            return;
        }

        // If several items share a type, the last one in the list sets the flag.
        for (HomeModuleEntity.ModuleItem item : data.getData()) {
            if (item == null) {
                continue;
            }
            if ("communityModule".equals(item.getModuleType())) {
                communityVisible = item.isShow();
            } else if ("groupChatModule".equals(item.getModuleType())) {
                groupChatVisible = item.isShow();
            } else if ("liveModule".equals(item.getModuleType())) {
                liveVisible = item.isShow();
            } else if ("communityLiveModule".equals(item.getModuleType())) {
                communityLiveVisible = item.isShow();
            } else if ("lifeLiveModule".equals(item.getModuleType())) {
                lifeLiveVisible = item.isShow();
            }
        }
    }

    public static HomeModuleEntity getCachedModule() {
        // The field is read once into a local, so the check and the return use the same instance.
        // For example, with data cached at 10000 ms, a read at 70000 ms has age 60000 and returns
        // the module, and a read at 70001 ms returns null.
        HomeModuleEntity module = cachedModule;
        if (module != null && (SystemClock.elapsedRealtime() - cacheTimestamp) <= CACHE_TTL_MS) {
            return module;
        }
        return null;
    }

    public static Boolean getCommunityVisible() {
        return communityVisible;
    }

    public static Boolean getGroupChatVisible() {
        return groupChatVisible;
    }

    public static Boolean getLiveVisible() {
        return liveVisible;
    }

    public static Boolean getCommunityLiveVisible() {
        return communityLiveVisible;
    }

    public static Boolean getLifeLiveVisible() {
        return lifeLiveVisible;
    }

    public static void setCommunityVisible(boolean visible) {
        communityVisible = visible;
    }

    public static void setGroupChatVisible(boolean visible) {
        groupChatVisible = visible;
    }

    public static void setLiveVisible(boolean visible) {
        liveVisible = visible;
    }

    public static void setCommunityLiveVisible(boolean visible) {
        communityLiveVisible = visible;
    }

    public static void setLifeLiveVisible(boolean visible) {
        lifeLiveVisible = visible;
    }
}
