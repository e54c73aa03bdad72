/*
 * Receives reported events by action name with non-null JSON parameters.
 */
package com.ss.android.dypay.api;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

/**
 * 事件上报回调
 */
public interface IDyPayEventCallback {
    void onEvent(@NotNull String actionName, @NotNull JSONObject params);
}
