/*
 * Reads the last saved location name from LocationHelper and passes it to onResult only when it is
 * non-null and non-empty; onFinished runs afterward in either case, and a null callback does
 * nothing.
 */
package com.renvodex.mi.core.utils;

import android.app.Activity;

public final class CallbackHelper {
    public static void fetch(final Activity activity, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        String lastLocationText = LocationHelper.getLastLocationName();
        if (lastLocationText != null) {
            if (!lastLocationText.isEmpty()) {
                callback.onResult(lastLocationText);
            }
        }
        callback.onFinished();
    }

    public interface ResultCallback {
        void onFinished();

        void onResult(String locationName);
    }
}
