package app.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Thin wrappers over the system permission calls used by screens that explain a permission
 * themselves.
 */
public final class PermissionRationale {

    private PermissionRationale() {
    }

    /** True when the user denied the permission before without choosing "don't ask again". */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
