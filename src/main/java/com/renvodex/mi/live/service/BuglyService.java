/*
 * Starts the Bugly crash reporter at most once per process and tags reports with the signed-in
 * user's id. init builds a UserStrategy with fixed channel, version, package and a 5000 ms report
 * delay, and starts the reporter with the application context rather than the caller's. Right
 * after marking itself initialized, it pulls the user id from the current session.
 */
package com.renvodex.mi.live.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import app.account.SessionControllerHolder;

public final class BuglyService {

    private static final String TAG = "BuglyService";
    private static final Object LOCK = new Object();
    /**
     * Volatile so that the unlocked first check in init sees a write made under LOCK by another
     * thread.
     */
    private static volatile boolean initialized = false;

    private BuglyService() {
    }

    public static void init(Context context) {
        if (context == null) {
            Log.e(TAG, "init skipped: context is null");
            return;
        }
        if (initialized) {
            return;
        }
        synchronized (LOCK) {
            // Checked again under the lock because two threads can both pass the first check; only
            // the first one to enter configures the reporter.
            if (initialized) {
                return;
            }
            Context appContext = context.getApplicationContext();
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
            strategy.setAppChannel("Release");
            strategy.setAppVersion("1.0.6");
            strategy.setAppPackageName("com.valredex.aicon");
            strategy.setAppReportDelay(5000L);

            CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false, strategy);
            CrashReport.setIsDevelopmentDevice(appContext, false);
            // Set before syncUserIdFromSession runs, because setUserId ignores every call while
            // this flag is false.
            initialized = true;
            Log.i(TAG, "Bugly initialized. appId=YOUR_BUGLY_APP_ID"
                    + ", package=com.valredex.aicon"
                    + ", version=1.0.6"
                    + ", debug=" + false);
            syncUserIdFromSession();
        }
    }

    public static void setUserId(String userId) {
        // Calls made before init, or with an empty id, are dropped rather than queued, so callers
        // must set the id again after init.
        if (!initialized || TextUtils.isEmpty(userId)) {
            return;
        }
        CrashReport.setUserId(userId);
    }

    public static void syncUserIdFromSession() {
        // Any throwable from the session lookup is swallowed, so a failing lookup never propagates
        // out of init.
        try {
            String userId = SessionControllerHolder.getInstance().getSession().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                setUserId(userId);
            }
        } catch (Throwable ignored) {
        }
    }
}
