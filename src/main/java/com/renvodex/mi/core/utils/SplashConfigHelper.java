/*
 * Caches the splash-screen config under a single CacheUtils key, but only when it has a non-empty
 * image URL and a non-negative duration; reads apply the same check and return null otherwise.
 */
package com.renvodex.mi.core.utils;

import android.text.TextUtils;

import com.renvodex.mi.common.entity.AppSplashConfigEntity;

/**
 * 启动图配置帮助类
 */
public final class SplashConfigHelper {
    public static final String SPLASH_CONFIG_KEY = "app_splash_config_android";

    public static boolean isValidSplashConfig(AppSplashConfigEntity.AppSplashConfigVo config) {
        return config != null
                && !TextUtils.isEmpty(config.getImageUrl())
                && config.getDuration() >= 0;
    }

    public static void saveSplashConfig(AppSplashConfigEntity.AppSplashConfigVo config) {
        if (isValidSplashConfig(config)) {
            CacheUtils.putObject(SPLASH_CONFIG_KEY, config);
        } else {
            // An invalid config clears any earlier cached entry, so a stale splash cannot outlive
            // a rejected update.
            clearSplashConfig();
        }
    }

    public static AppSplashConfigEntity.AppSplashConfigVo getSplashConfig() {
        AppSplashConfigEntity.AppSplashConfigVo config = CacheUtils.getObject(
                SPLASH_CONFIG_KEY,
                AppSplashConfigEntity.AppSplashConfigVo.class
        );
        return isValidSplashConfig(config) ? config : null;
    }

    /**
     * Writes an empty string under the key rather than removing it.
     */
    public static void clearSplashConfig() {
        CacheUtils.putString(SPLASH_CONFIG_KEY, "");
    }
}
