/*
 * Sets status-bar colour and collapsing-toolbar styling by delegating to StatusBarWindowHelper,
 * and toggles the light-status-bar system UI flag directly on the decor view.
 * setStatusBarColorWithAlpha first runs blendColorWithAlpha, which darkens a colour by the given
 * alpha and returns it fully opaque.
 */
package com.renvodex.mi.core.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Toolbar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 状态栏辅助类
 */
public class StatusBarHelper {

    /**
     * 设置状态栏颜色(带透明度)
     *
     * @param activity Activity
     * @param color    原始颜色
     * @param alpha    透明度(0-255)
     */
    public static void setStatusBarColorWithAlpha(@NonNull Activity activity, @ColorInt int color, int alpha) {
        // The window gets an opaque colour that looks like the input overlaid with black at the
        // given alpha, not a translucent one.
        setStatusBarColor(activity, blendColorWithAlpha(color, alpha));
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity Activity
     * @param color    颜色值
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {
        StatusBarWindowHelper.setStatusBarColor(activity, color);
    }

    /**
     * 恢复状态栏到非全屏状态
     *
     * @param activity Activity
     */
    public static void resetStatusBarState(@NonNull Activity activity) {
        setStatusBarFullscreen(activity, false);
    }

    /**
     * 设置状态栏全屏(透明)
     */
    public static void setStatusBarFullscreen(@NonNull Activity activity, boolean fullscreen) {
        StatusBarWindowHelper.setLightStatusBar(activity, fullscreen);
    }

    /**
     * The flag exists only from API 23 (M), so older versions return early; OR-ing keeps all other
     * visibility flags as they were.
     */
    public static void enableLightStatusBar(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        int flags = decorView.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    public static void disableLightStatusBar(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // AND-ing with the complement clears only the light-status-bar bit.
        int flags = decorView.getSystemUiVisibility();
        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 为带折叠工具栏的页面应用标准状态栏样式。
     */
    public static void applyToolbarStyle(@NonNull Activity activity,
            AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout,
            Toolbar toolbar,
            @ColorInt int statusBarColor) {
        StatusBarWindowHelper.setupCollapsingToolbarStatusBar(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusBarColor);
    }

    /**
     * 混合颜色与透明度
     */
    public static int blendColorWithAlpha(int color, int alpha) {
        // Each channel is scaled by 1 - alpha/255 and rounded; for 0xFF336699 with alpha 51 the
        // factor is 0.8, giving red 41, green 82 and blue 122, that is 0xFF29527A. Alpha 0 keeps
        // the colour and alpha 255 gives black.
        float factor = 1 - alpha / 255f;

        // rgb holds only the blue channel.
        int rgb = (int) ((color & 0xFF) * factor + 0.5);
        int g = (int) (((color >> 8) & 0xFF) * factor + 0.5);
        int r = (int) (((color >> 16) & 0xFF) * factor + 0.5);

        // The input's alpha byte is ignored and the result always has alpha 0xFF.
        return (r << 16) | (g << 8) | rgb | 0xFF000000;
    }
}
