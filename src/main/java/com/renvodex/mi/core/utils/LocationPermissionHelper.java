/*
 * Gates location features behind Android's runtime location permission and an in-app consent
 * dialog. The two entry methods first accept a granted fine or coarse permission, then a consent
 * already persisted through CacheUtils, and otherwise open a dialog through PromptDialogHelper
 * whose confirm and dismiss callbacks update that persisted state. Static flags shared by all
 * callers keep the entry methods from opening a second dialog and mark a system permission request
 * as in flight between tryAcquireRequest and onLocationRequestFinished.
 */
package com.renvodex.mi.core.utils;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class LocationPermissionHelper {
    public static boolean requesting;
    public static boolean permissionDenied;
    public static boolean promptShowing;
    public static final String serviceConfirmedKey = "location_service_confirmed";
    public static final String promptDeclinedKey = "location_prompt_declined";
    public static final String liveFeaturedTag = "live_featured";
    public static final String syvoRaTag = "local_life";
    public static final String locationPickerTag = "location_picker";

    /**
     * Returns true when work can proceed now, without running onReady; otherwise opens the dialog
     * if none is showing and returns false, and onReady runs later only if the user confirms.
     * Dismissal here passes markDeclined false, so it does not block later prompts.
     */
    public static boolean requestLocationIfNeeded(Context context, String featureTag, String purpose, Runnable onReady) {
        if (hasLocationPermission(context)) {
            CacheUtils.putBoolean(serviceConfirmedKey, true);
            CacheUtils.putBoolean(promptDeclinedKey, false);
            return true;
        }
        if (isLocationServiceConfirmed()) {
            return true;
        }
        if (promptShowing) {
            return false;
        }
        showLocationPrompt(context, purpose, onReady, false);
        return false;
    }

    /**
     * Returns true only for a granted permission. An earlier consent runs onReady at once but
     * still returns false. A persisted decline, a denied or pending request, or an open dialog
     * suppresses the dialog entirely, and dismissing the dialog opened here persists the decline.
     */
    public static boolean checkAndRequestLocation(Context context, String purpose, Runnable onReady) {
        if (hasLocationPermission(context)) {
            CacheUtils.putBoolean(serviceConfirmedKey, true);
            CacheUtils.putBoolean(promptDeclinedKey, false);
            return true;
        }
        if (!CacheUtils.getBoolean(promptDeclinedKey) && !permissionDenied && !requesting && !promptShowing) {
            if (isLocationServiceConfirmed()) {
                if (onReady != null) {
                    onReady.run();
                }
                return false;
            }
            showLocationPrompt(context, purpose, onReady, true);
        }
        return false;
    }

    public static boolean hasLocationPermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED; either precision counts, and a null context
        // yields false.
        return context != null
                && (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0);
    }

    public static boolean isLocationServiceConfirmed() {
        return CacheUtils.getBoolean(serviceConfirmedKey);
    }

    public static void onLocationConfirmed(Runnable onReady) {
        promptShowing = false;
        CacheUtils.putBoolean(serviceConfirmedKey, true);
        CacheUtils.putBoolean(promptDeclinedKey, false);
        if (onReady != null) {
            onReady.run();
        }
    }

    public static void onLocationPromptDismissed(boolean markDeclined) {
        promptShowing = false;
        if (markDeclined) {
            CacheUtils.putBoolean(promptDeclinedKey, true);
        }
    }

    /**
     * Locks the class monitor, the same one the static synchronized onLocationRequestFinished
     * uses, so the check and the set happen atomically. Both flags are set, so the request counts
     * as denied until it finishes confirmed, and every call in between returns false.
     */
    public static boolean tryAcquireRequest() {
        synchronized (LocationPermissionHelper.class) {
            if (requesting || permissionDenied) {
                return false;
            }
            permissionDenied = true;
            requesting = true;
            return true;
        }
    }

    public static synchronized void onLocationRequestFinished(boolean confirmed) {
        requesting = false;
        if (confirmed) {
            permissionDenied = false;
            CacheUtils.putBoolean(serviceConfirmedKey, true);
            CacheUtils.putBoolean(promptDeclinedKey, false);
        } else {
            permissionDenied = true;
            CacheUtils.putBoolean(promptDeclinedKey, true);
        }
    }

    public static void showLocationPrompt(Context context, String purpose, Runnable onReady, boolean markDeclined) {
        promptShowing = true;
        PromptDialogHelper.showPermissionDialogWithCallbacks(
                context,
                "位置服务",
                "将获取您的位置信息，用于" + purpose,
                () -> onLocationConfirmed(onReady),
                () -> onLocationPromptDismissed(markDeclined));
    }
}
