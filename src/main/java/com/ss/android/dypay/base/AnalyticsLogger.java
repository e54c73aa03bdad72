/*
 * Tracking sink that reports named events with JSON parameters; initMiniAppLog accepts a null
 * context.
 */
package com.ss.android.dypay.base;

import android.content.Context;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 埋点上报接口。
 */
public interface AnalyticsLogger {
    void initMiniAppLog(@Nullable Context context);

    void onEventV3(@NotNull String eventName, @NotNull JSONObject params);

    void flush();
}
