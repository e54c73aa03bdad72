/*
 * Contract for the host of a payment activity. It exposes the pay info model and its string form,
 * app availability, SDK settings loaded through fetchConfig, and string lookup by key.
 */
package com.ss.android.dypay.activity.contract;

import android.content.Context;

import com.ss.android.dypay.base.config.PayRequestParams;
import com.ss.android.dypay.base.config.SdkSettings;
import com.ss.android.dypay.model.PayInfo;
import com.ss.android.dypay.utils.AppAvailability;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 支付 Activity 宿主接口。
 */
public interface ActivityHost {
    @NotNull PayInfo getModel();

    @NotNull AppAvailability.Availability getAppAvailability();

    /**
     * Stores the pay info data from PayInfoRepository, using the given context.
     */
    void setPayInfo(@NotNull Context context,
                  @NotNull PayInfoRepository.PayInfoData payInfoData);

    @NotNull String getPayInfoString();

    /**
     * The callback is nullable, so callers may ask for a config fetch without any result
     * notification.
     */
    void fetchConfig(@NotNull Context context,
                      @NotNull PayRequestParams params,
                      boolean needCheckOldConfig,
                      @Nullable Function1<? super Boolean, Unit> callback);

    /**
     * Nullable, so every caller must handle an absent settings object.
     */
    @Nullable SdkSettings getSdkSettings();

    @NotNull String resolveString(@NotNull String key);
}
