/*
 * Adjusts status bar icon color and appearance per device ROM, and supplies bar dimensions, a
 * navigation-bar check and a color-darkening helper. setStatusBarDarkMode and
 * clearStatusBarDarkMode test the RomType checks in the same order and route to the MIUI, Flyme,
 * systemUiVisibility-bit or full-overwrite method; supportsStatusBarDarkMode and
 * applyStatusBarTransparency follow that same order.
 */
package com.renvodex.mi.core.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import androidx.annotation.ColorInt;

public class WindowStyleUtils {
    public static final int LIGHT_STATUS_FLAG = 16;

    public static int getStatusBarHeightPx(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // There is no id check here, so a missing dimen throws. getDimensionPixelSize rounds,
        // while StatusBarWindowHelper truncates with getDimensionPixelOffset, so the two can differ by
        // a pixel.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static void setStatusBarDarkMode(Window window) {
        // The first matching check wins, so a ROM that passes several takes the earliest branch.
        if (RomType.isMiui()) {
            setMiuiStatusBarDarkMode(window, true);
        } else if (RomType.isFlyme()) {
            setFlymeStatusBarDarkMode(window, true);
        } else if (RomType.usesSystemUiDarkFlag()) {
            setAndroidStatusBarDarkMode(window, true);
        } else {
            setMarshmallowLightIcons(window, true);
        }
    }

    public static void setFlymeStatusBarDarkMode(Window window, boolean isDarkMode) {
        FlymeStatusBarHelper.setStatusBarDarkIcon(window, isDarkMode);
    }

    public static void clearStatusBarDarkMode(Window window) {
        if (RomType.isMiui()) {
            setMiuiStatusBarDarkMode(window, false);
        } else if (RomType.isFlyme()) {
            setFlymeStatusBarDarkMode(window, false);
        } else if (RomType.usesSystemUiDarkFlag()) {
            setAndroidStatusBarDarkMode(window, false);
        } else {
            setMarshmallowLightIcons(window, false);
        }
    }

    public static void setMiuiStatusBarDarkMode(Window window, boolean isDarkMode) {
        // Below API 23 the MIUI extra flag is set through reflection: the flag value, or 0 to
        // clear, is passed together with the flag itself. Any reflective failure is ignored, and
        // the standard call after it applies from API 23 either way.
        if (Build.VERSION.SDK_INT < 23) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                Method method = extraFlagField;
                Object[] objArr = new Object[2];
                objArr[0] = Integer.valueOf(isDarkMode ? darkModeFlag : 0);
                objArr[1] = Integer.valueOf(darkModeFlag);
                method.invoke(window, objArr);
            } catch (Exception e) {
                // 非MIUI窗口时忽略
            }
        }
        setMarshmallowLightIcons(window, isDarkMode);
    }

    public static void setAndroidStatusBarDarkMode(Window window, boolean isDarkMode) {
        int oldFlag = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23) {
            // Only the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit changes and other flags stay.
            int newFlag = isDarkMode ? oldFlag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : oldFlag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(newFlag);
            return;
        }
        // -17 equals ~16, so this sets or clears that single bit and keeps the others.
        int newFlag = isDarkMode ? oldFlag | 16 : oldFlag & (-17);
        window.getDecorView().setSystemUiVisibility(newFlag);
    }

    /**
     * Scales each RGB channel by 1 - alpha/255 with rounding and forces full opacity; alpha 0
     * returns the input unchanged, its own alpha kept. Example: RGB (200, 100, 50) at alpha 51
     * gives ratio 0.8 and 0xFFA05028, that is (160, 80, 40).
     */
    public static int darkenColor(@ColorInt int color, int statusBarAlpha) {
        if (statusBarAlpha == 0) {
            return color;
        }
        float ratio = 1.0f - (statusBarAlpha / 255.0f);
        int r = (int) (((color >> 16) & 0xff) * ratio + 0.5d);
        int g = (int) (((color >> 8) & 0xff) * ratio + 0.5d);
        int b = (int) ((color & 0xff) * ratio + 0.5d);
        return b | (r << 16) | g << 8 | 0xff000000;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // Starts from the platform config resource, false when absent, then lets the system
        // property override it: "1" forces false, "0" forces true, and anything else or a
        // reflective failure keeps the resource value.
        boolean hasNavigationBar = resourceId > 0 ? resources.getBoolean(resourceId) : false;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    public static int getNavigationBarHeight(Context context) {
        // Like getStatusBarHeightPx, it does not check the id before reading the dimen.
        int navigationBarHeightResourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(navigationBarHeightResourceId);
    }

    public static void setStatusBarColorWithAlpha(Window window, @ColorInt int color, int alpha) {
        window.setStatusBarColor(darkenColor(color, alpha));
    }

    public static void setMarshmallowLightIcons(Window window, boolean isDarkMode) {
        // Replaces the whole systemUiVisibility with one of two fixed values, so flags set
        // elsewhere are dropped; below API 23 it does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isDarkMode) {
                window.getDecorView().setSystemUiVisibility(9216);
            } else {
                window.getDecorView().setSystemUiVisibility(1024);
            }
        }
    }

    public static boolean supportsStatusBarDarkMode() {
        // Mirrors the branches of setStatusBarDarkMode, counting its final fallback only from API
        // 23, where that fallback has an effect.
        return RomType.isMiui() || RomType.isFlyme() || RomType.usesSystemUiDarkFlag() || Build.VERSION.SDK_INT >= 23;
    }

    public static void applyStatusBarTransparency(Window window) {
        // Every branch makes the same call; only a ROM matching none of the checks below API 23
        // gets no change.
        if (RomType.isMiui() || RomType.isFlyme()) {
            makeStatusBarTransparent(window);
        } else if (RomType.usesSystemUiDarkFlag()) {
            makeStatusBarTransparent(window);
        } else if (Build.VERSION.SDK_INT >= 23) {
            makeStatusBarTransparent(window);
        }
    }

    /**
     * API 21 is needed for setStatusBarColor; color 0 is fully transparent.
     */
    @TargetApi(21)
    public static void makeStatusBarTransparent(Window window) {
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.getDecorView().setSystemUiVisibility(1280);
        window.setStatusBarColor(0);
    }
}
