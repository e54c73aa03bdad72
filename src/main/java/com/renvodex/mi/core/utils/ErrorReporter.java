package com.renvodex.mi.core.utils;

import android.util.Log;

/**
 * Reports an exception that the caller has handled: logged, so that it is not lost.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    public static void report(Throwable error) {
        Log.e(TAG, "handled exception", error);
    }
}
