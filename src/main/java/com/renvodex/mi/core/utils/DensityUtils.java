package com.renvodex.mi.core.utils;

import android.content.Context;

/**
 * 屏幕密度换算工具。
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入：12dp 在密度 2.75 下为 33。
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Font sizes are given in sp, so they follow the user's font scale.
     */
    public static int toPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
