package com.renvodex.mi.core.utils;

import android.app.Activity;

public final class CallbackHelper {
    /**
     * Reports the last location name only when it is non-empty, then always calls onFinished. A
     * null callback does nothing.
     */
    public static void fetch(final Activity activity, final ResultCallback callback) {
        boolean present = callback == null;
        if (present) {
            return;
        }
        String lastLocationText = LocationHelper.getLastLocationName();
        String resultText = lastLocationText;
        boolean present2 = resultText != null;
        if (present2) {
            boolean present3 = !resultText.isEmpty();
            if (present3) {
                callback.onResult(resultText);
            }
        }
        callback.onFinished();
    }

    public interface ResultCallback {
        void onFinished();

        void onResult(String str);
    }
}
