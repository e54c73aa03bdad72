/*
 * Sets or clears Flyme's dark status-bar icon bit by reflection on the window's LayoutParams and
 * returns true. If any reflective step throws, it calls WindowStyleUtils.setMarshmallowLightIcons
 * instead and returns false.
 */
package com.renvodex.mi.core.utils;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme's own switch for dark status-bar icons: the meizuFlags field of the window's layout
 * params, which only Flyme's framework has.
 */
public class FlymeStatusBarHelper {

    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        WindowManager.LayoutParams params = window.getAttributes();
        try {
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so it is read with a null target. Its bit is then set or
            // cleared in this window's own meizuFlags.
            int bit = darkFlag.getInt(null);
            int flags = meizuFlags.getInt(params);
            meizuFlags.setInt(params, dark ? flags | bit : flags & ~bit);
            // The changed params take effect only once they are written back.
            window.setAttributes(params);
            return true;
        } catch (Exception e) {
            WindowStyleUtils.setMarshmallowLightIcons(window, dark);
            return false;
        }
    }
}
