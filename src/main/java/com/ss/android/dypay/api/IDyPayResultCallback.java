/*
 * Receives a result as a non-null map of string keys and values.
 */
package com.ss.android.dypay.api;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 结果回调。
 */
public interface IDyPayResultCallback {
    void onResult(@NotNull Map<String, String> map);
}
