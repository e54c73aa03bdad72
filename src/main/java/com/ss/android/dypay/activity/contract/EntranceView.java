package com.ss.android.dypay.activity.contract;

import android.content.Intent;

import com.ss.android.dypay.activity.DyPayEntranceActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DyPayEntranceActivity 展示层契约。
 */
public interface EntranceView {

    @NotNull DyPayEntranceActivity getActivity();

    void dismiss();

    /**
     * Nullable, unlike getActivity, so check it before reading extras.
     */
    @Nullable Intent getLaunchIntent();

    /**
     * Every argument may be null, so implementations must accept missing loading texts, icons
     * and style.
     */
    void updateInfo(@Nullable String mainTitle,
                    @Nullable String subTitle,
                    @Nullable String iconUrl,
                    @Nullable String iconGifUrl,
                    @Nullable String loadingStyleType);

    boolean isLoading();
}
