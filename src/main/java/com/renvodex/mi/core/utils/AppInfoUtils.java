/*
 * Reads the app's own version name and version code from the package manager through the
 * application singleton, and returns the device model from Build. Each call repeats the package
 * lookup and caches nothing.
 */
package com.renvodex.mi.core.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renvodex.mi.RenvodexApplication;

public class AppInfoUtils {

    /**
     * Looks up this app's own package and needs RenvodexApplication.instance to be set. A failed
     * lookup returns "" here and 0 in getVersionCode.
     */
    public static String getVersionName() {
        try {
            PackageInfo packageInfo = RenvodexApplication.instance.getPackageManager()
                    .getPackageInfo(RenvodexApplication.instance.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = RenvodexApplication.instance.getPackageManager()
                    .getPackageInfo(RenvodexApplication.instance.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getDeviceModel() {
        // Build.MODEL is fixed by the device build, so this returns the same string for the life
        // of the process.
        return Build.MODEL;
    }
}
