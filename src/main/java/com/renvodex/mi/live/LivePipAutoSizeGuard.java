/*
 * Keeps AutoSize's recorded screen size at the real display size so density is not computed from a
 * small floating-window size. install captures the real size and wires three triggers: the
 * picture-in-picture hook, configuration changes, and activity creation and start. restoreIfNeeded
 * writes the real size back and reconverts global density when the live floating window is open or
 * the recorded size has shrunk below half the real long side. All state is static and shared
 * across the app.
 */
package com.renvodex.mi.live;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.callanex.uikit.livekit.component.pictureinpicture.PictureInPictureStore;
import com.callanex.uikit.livekit.component.pictureinpicture.PipAutoSizeHook;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

/**
 * 直播悬浮窗打开或 AutoSize 记录的屏幕尺寸被改小时，恢复真实屏幕宽高并重新适配密度。
 */
public final class LivePipAutoSizeGuard {

    /**
     * The recorded screen counts as shrunken when its long side is under this fraction of the real
     * long side.
     */
    private static final float SHRUNKEN_LONG_SIDE_RATIO = 0.5f;

    /**
     * Real size captured at install; both stay 0 until then, which turns every restore step into a
     * no-op.
     */
    private static int realWidth;
    private static int realHeight;

    private LivePipAutoSizeGuard() {
    }

    /** 记录真实屏幕尺寸，并注册恢复屏幕尺寸的回调。 */
    public static void install(Application app) {
        captureRealSize(app);
        // Lets the picture-in-picture component trigger a restore on demand.
        PipAutoSizeHook.setListener(LivePipAutoSizeGuard::restoreIfNeeded);

        app.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Only rewrites the recorded size here; no density conversion happens in this
                // callback.
                if (isScreenShrunken()) {
                    applyRealScreenSize();
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity,
                                             Bundle savedInstanceState) {
                // Restoring before creation lets the new activity inflate with corrected density;
                // this callback fires only on Android 10 and later, and onActivityStarted also
                // covers older versions.
                restoreIfNeeded(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                restoreIfNeeded(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void restoreIfNeeded(Activity activity) {
        // Skips finishing activities and does nothing until AutoSize is initialized.
        if (activity == null || activity.isFinishing() || !AutoSize.checkInit()) {
            return;
        }
        // An activity that is itself in picture-in-picture keeps its small window size; otherwise
        // work happens only when the live floating window is open or the recorded size looks
        // shrunken.
        if (isInOwnPictureInPicture(activity) || (!isLivePipOpen() && !isScreenShrunken())) {
            return;
        }
        // Density is compared before and after conversion so a relayout is requested only when it
        // changed by more than 0.01.
        float before = activity.getResources().getDisplayMetrics().density;
        applyRealScreenSize();
        AutoSize.autoConvertDensityOfGlobal(activity);
        float after = activity.getResources().getDisplayMetrics().density;
        if (Math.abs(before - after) > 0.01f && activity.getWindow() != null) {
            activity.getWindow().getDecorView().requestLayout();
        }
    }

    private static boolean isLivePipOpen() {
        return PictureInPictureStore.sharedInstance().isInPictureInPicture();
    }

    private static boolean isInOwnPictureInPicture(Activity activity) {
        // isInPictureInPictureMode exists from API 24, hence the version check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
    }

    private static boolean isScreenShrunken() {
        if (realWidth <= 0 || realHeight <= 0) {
            return false;
        }
        // For a real 1080x2400 screen the limit is 1200, so a recorded 540x960 counts as shrunken
        // while 1080x2200 does not; a recorded long side of 0 never counts.
        int currentLong = Math.max(AutoSizeConfig.getInstance().getScreenWidth(),
                AutoSizeConfig.getInstance().getScreenHeight());
        int realLong = Math.max(realWidth, realHeight);
        return currentLong > 0 && currentLong < realLong * SHRUNKEN_LONG_SIDE_RATIO;
    }

    private static void applyRealScreenSize() {
        if (realWidth <= 0 || realHeight <= 0) {
            return;
        }

        int shortSide = Math.min(realWidth, realHeight);
        int longSide = Math.max(realWidth, realHeight);
        // Orientation follows AutoSize's own vertical flag, not the order of the captured width
        // and height.
        if (AutoSizeConfig.getInstance().isVertical()) {
            AutoSizeConfig.getInstance().setScreenWidth(shortSide).setScreenHeight(longSide);
        } else {
            AutoSizeConfig.getInstance().setScreenWidth(longSide).setScreenHeight(shortSide);
        }
    }

    private static void captureRealSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        Point point = new Point();
        // getRealSize gives the full display size, including areas such as the navigation bar.
        wm.getDefaultDisplay().getRealSize(point);
        realWidth = point.x;
        realHeight = point.y;
    }
}
