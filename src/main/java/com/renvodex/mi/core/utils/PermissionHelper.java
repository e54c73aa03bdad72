/*
 * Builds runtime permission requests for calling, camera, storage and location, either directly or
 * behind an explanatory prompt from PromptDialogHelper whose callback starts the request. Every
 * request path ends in PermissionRequestRunner.getInstance(context).request(...) with a
 * PermissionRequest built from permission names and a reason text, and the caller's listener is
 * the one handed to the runner. The two WithDialog methods check what is already granted first and
 * call onGranted without any prompt when nothing is missing. Separate helpers probe AppOps state
 * and whether the GPS or network location providers are on.
 */
package com.renvodex.mi.core.utils;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import app.permission.AppOpsHelper;
import app.shop.listener.PermissionListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具类
 * 负责处理各种权限请求和相关的弹窗逻辑
 */
public class PermissionHelper {

    /**
     * 显示拨号权限申请弹窗
     */
    public static void showCallPermissionDialog(Context context, PermissionListener listener) {
        // The callback asks for both CALL_PHONE and READ_CALL_LOG, not only the calling
        // permission.
        PromptDialogHelper.showPhonePermissionDialog(context, "联系商家或客服", () -> {
            requestCallPhonePermission(context, listener);
        });
    }
    
    /**
     * 显示相机权限申请弹窗
     */
    public static void showCameraPermissionDialog(Context context, PermissionListener listener) {
        PromptDialogHelper.showPermissionDialog(context, "相机和照片权限",
                "用于拍摄、选择并上传图片，仅处理您主动选择的内容。", () -> {
                    requestCameraPermissions(context, listener);
                });
    }
    
    /**
     * 检查AppOps权限
     * @param context 上下文
     * @param op 操作类型
     * @param permission 权限标识
     * @return 权限状态，无法检查时返回 -1
     */
    public static int checkAppOp(Context context, int op, String permission) {
        // 尝试用反射方式调用 AppOpsManager 的 checkOp 方法（包含三个参数）
        Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
        Class<?> appOpsManagerClass = manager.getClass();
        try {
            // Looks up checkOp(int, int, String) on the runtime class of the service object; a
            // missing method, an access failure or an exception thrown inside checkOp all land in
            // the catch below.
            Method checkOpMethod = appOpsManagerClass.getDeclaredMethod("checkOp", new Class[]{int.class, int.class, String.class});
            // The reflective check uses Binder.getCallingUid(), while the fallback uses the app's
            // own uid from ApplicationInfo.
            return (int) checkOpMethod.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            // 反射调用失败时，使用 SDK 23 的自定义方法
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return AppOpsHelper.checkOp(context, permission, context.getApplicationInfo().uid, context.getPackageName());
            } else {
                // Below Android M there is no fallback, so -1 signals that the state could not be
                // determined.
                return -1;
            }
        }
    }

    /**
     * 检查位置服务是否开启（兼容性检查，失败时返回true）
     *
     * @param context 上下文
     * @return true位置服务可用或检查失败，false位置服务明确关闭
     */
    public static boolean isLocationEnabledSafe(Context context) {
        // Any exception, such as the service lookup failing, is treated as enabled, so callers of
        // this variant never block on a state that cannot be checked.
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return gpsEnabled || networkEnabled;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Same provider check as isLocationEnabledSafe but without the catch, so exceptions reach the
     * caller; for example, GPS off and network on gives true.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isGPSEnabled || isNetworkEnabled;
    }
    
    /**
     * 通知权限被拒绝
     *
     * @param listener 权限监听器
     * @param deniedPermissions 被拒绝的权限列表
     */
    public static void notifyDenied(PermissionListener listener, List<String> deniedPermissions) {
        // The listener receives the denied permission list as given.
        listener.onDenied(deniedPermissions);
    }
    
    /**
     * 请求拨打电话权限
     */
    public static void requestCallPhonePermission(Context context, PermissionListener listener) {
        try {
            // Denials go through notifyDenied, which forwards the list unchanged to
            // listener.onDenied.
            PermissionRequest request = new PermissionRequest.Builder()
                    .permissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG)
                    .reason("联系商家或客服需要电话权限")
                    .deniedCallback(deniedPermissions -> notifyDenied(listener, deniedPermissions))
                    .build();
            PermissionRequestRunner.getInstance(context).request(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 请求相机相关权限
     */
    public static void requestCameraPermissions(Context context, PermissionListener listener) {
        // Camera goes in one request together with read and write external storage.
        String[] permissions = new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        requestPermissions(context, permissions, "拍摄或选择图片需要相关权限", listener);
    }
    
    /**
     * 请求存储权限
     */
    public static void requestStoragePermission(Context context, PermissionListener listener) {
        // Only WRITE_EXTERNAL_STORAGE is requested for updates; read access is not asked for.
        requestPermissions(context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                "应用更新需要存储权限", listener);
    }

    /**
     * 请求位置和存储权限（带自定义原因）
     *
     * @param context 上下文
     * @param permissions 权限列表
     * @param listener 权限监听器
     */
    public static void requestLocationAndStoragePermissions(Context context, List<String> permissions, PermissionListener listener) {
        // The list may hold one or both permissions, depending on what
        // requestLocationAndStorageWithDialog found missing.
        requestPermissions(context,
                permissions.toArray(new String[0]),
                "该功能需要位置和存储权限", listener);
    }
    
    /**
     * 请求定位权限
     */
    public static void requestLocationPermission(Context context, PermissionListener listener) {
        try {
            // Unlike the call request, the denied callback here is the listener's onDenied
            // directly, without notifyDenied.
            PermissionRequest request = new PermissionRequest.Builder()
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .reason("位置服务需要位置权限")
                    .deniedCallback(listener::onDenied)
                    .build();
            PermissionRequestRunner.getInstance(context).request(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求分享存储权限
     *
     * @param context 上下文
     * @param listener 权限监听器
     */
    public static void requestShareStoragePermission(Context context, PermissionListener listener) {
        String[] permissions = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        requestPermissions(context, permissions, "分享需要存储权限", listener);
    }

    /**
     * 统一的权限请求方法
     */
    public static void requestPermissions(Context context, String[] permissions, String reason, PermissionListener listener) {
        try {
            // Only permissions and reason are set on the builder; no denied callback is attached
            // on this path.
            PermissionRequest request = new PermissionRequest.Builder()
                    .permissions(permissions)
                    .reason(reason)
                    .build();
            PermissionRequestRunner.getInstance(context).request(request, listener);
        } catch (Exception e) {
            // A failure while building or submitting is printed and swallowed, and this method
            // calls no listener method in that case.
            e.printStackTrace();
        }
    }
    
    /**
     * 显示更新存储权限申请弹窗
     */
    public static void showUpdateStorageDialog(Context context, PermissionListener listener) {
        PromptDialogHelper.showStoragePermissionDialog(context, "下载并安装应用更新", () -> {
            requestStoragePermission(context, listener);
        });
    }

    /**
     * 请求位置和存储权限（带弹窗）
     * 在弹窗中说明权限用途，用户同意后再调用权限申请
     */
    public static void requestLocationAndStorageWithDialog(Context context, PermissionListener listener) {
        // checkCallingOrSelfPermission also counts permissions held by an IPC caller, not only
        // those of this app.
        boolean hasLocation = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 
            android.content.pm.PackageManager.PERMISSION_GRANTED;
        boolean hasStorage = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 
            android.content.pm.PackageManager.PERMISSION_GRANTED;
        // Only missing permissions are collected; for example, location granted and storage not
        // gives [WRITE_EXTERNAL_STORAGE], so the prompt leads to a request for storage alone.
        List<String> missing = new ArrayList<>();
        if (!hasLocation) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!hasStorage) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // When both are already granted, onGranted fires synchronously and no prompt is shown.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        PromptDialogHelper.showPermissionDialog(context, "位置和存储权限",
                "用于定位附近服务并处理相关文件，仅在使用该功能时调用。", () ->
                        requestLocationAndStoragePermissions(context, missing, listener));
    }

    /**
     * 请求定位权限（带弹窗）
     * 在弹窗中说明权限用途，用户同意后再调用权限申请
     */
    public static void requestLocationWithDialog(Context context, PermissionListener listener) {
        boolean hasLocation = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == 
            android.content.pm.PackageManager.PERMISSION_GRANTED;
        // With fine location already granted the listener is told at once and no prompt appears.
        if (hasLocation) {
            listener.onGranted();
            return;
        }
        PromptDialogHelper.showLocationPermissionDialog(context, "获取当前位置和附近服务", () ->
                requestLocationPermission(context, listener));
    }

    /**
     * 显示分享存储权限申请弹窗
     */
    public static void showShareStorageDialog(Context context, PermissionListener listener) {
        PromptDialogHelper.showStoragePermissionDialog(context, "生成并分享图片或文件", () -> {
            requestShareStoragePermission(context, listener);
        });
    }
}
