/*
 * Checks and requests the runtime permissions for the camera, album images and album videos. Each
 * request method pairs one permission with its own request code, so the screen's result callback
 * can tell which request answered. The image and video permissions are chosen by SDK level, so a
 * check and a request of one kind always use the same permission string.
 */
package picker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions for taking or picking pictures and videos. The request codes are the ones
 * the screens' onRequestPermissionsResult check: 100 camera, 101 album images, 103 album videos.
 */
public final class PermissionUtils {

    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_STORAGE = 101;
    public static final int REQUEST_VIDEO = 103;

    private PermissionUtils() {
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /** Album images: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before. */
    public static boolean hasStoragePermission(Context context) {
        return granted(context, imagePermission());
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{imagePermission()}, REQUEST_STORAGE);
    }

    public static boolean hasVideoPermission(Context context) {
        return granted(context, videoPermission());
    }

    public static void requestVideoPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{videoPermission()}, REQUEST_VIDEO);
    }

    /**
     * On API 33 and above this returns the media permission. Below it, images and videos both map
     * to READ_EXTERNAL_STORAGE, so on older devices one grant satisfies both hasStoragePermission
     * and hasVideoPermission.
     */
    public static String imagePermission() {
        return Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static String videoPermission() {
        return Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * True only when the platform reports PERMISSION_GRANTED; a denied permission and one never
     * asked for both give false.
     */
    public static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
