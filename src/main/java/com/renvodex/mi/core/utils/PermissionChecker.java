/*
 * Wraps runtime-permission calls for an Activity: checking a permission with a method chosen by
 * platform level and the app's target SDK, requesting permissions, and reading whether a rationale
 * should be shown, logging under one tag.
 */
package com.renvodex.mi.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {
    public static final String LOG_TAG = "AcpService";

    public int checkSelfPermissionCompat(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            int targetSDKVersion = pi.applicationInfo.targetSdkVersion;
            // On API 23+ with a target below 23, the androidx PermissionChecker (fully qualified
            // because this class shares its simple name) also consults app-op state; the other
            // cases use ContextCompat.
            if (Build.VERSION.SDK_INT >= 23) {
                if (targetSDKVersion >= 23) {
                    Log.i(LOG_TAG, "targetSdkVersion >= Build.VERSION_CODES.M");
                    return ContextCompat.checkSelfPermission(context, permission);
                }
                return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
            }
            return ContextCompat.checkSelfPermission(context, permission);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return ContextCompat.checkSelfPermission(context, permission);
        }
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The outcome arrives in the Activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public boolean shouldShowRationale(Activity activity, String permission) {
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        Log.i(LOG_TAG, "shouldShowRational = " + shouldShowRequestPermissionRationale);
        return shouldShowRequestPermissionRationale;
    }
}
