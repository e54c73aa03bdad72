/*
 * Lists four permission groups (phone calls, camera, media storage and location), shows each as
 * enabled or disabled, and lets the user request a group by tapping its row. Status text is
 * recomputed from live permission checks in initData, in onResume and after each permission
 * result, so changes made in system settings show up when the user returns. Tapping a group that
 * is already granted only shows a toast. Otherwise requestWithRationale shows the matching
 * PromptDialogHelper dialog and hands it a Runnable that makes the real request through
 * PermissionRationale. The storage permissions checked and requested depend on the Android API
 * level.
 */
package com.renvodex.mi.profile.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.utils.PromptDialogHelper;

import androidx.annotation.NonNull;

import app.ui.binding.PermissionManagementBinding;

import app.permission.PermissionRationale;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagementActivity extends SimpleTitleActivity<PermissionManagementBinding> {

    /**
     * Request codes, one per row; each selects the rationale dialog in requestWithRationale and is
     * passed on with the system request.
     */
    public static final int CODE_CONTACT = 100;
    public static final int CODE_CAMERA = 101;
    public static final int CODE_STORAGE = 102;
    public static final int CODE_LOCATION = 103;
    /**
     * Opaque ARGB colors for the status text: green when enabled, red when disabled.
     */
    public static final int COLOR_ENABLED = 0xFF42C46B;
    public static final int COLOR_DISABLED = 0xFFD33B3B;

    @Override
    public int getContentLayoutID() {
        return R.layout.content_permission_management;
    }

    @Override
    public String getTitleText() {
        return "权限管理";
    }

    @Override
    public void initData() {
        refreshPermissionStates();
    }

    @Override
    public void initView() {
        // The granted check runs at tap time, since the lambda calls hasCallPermission only when
        // the row is clicked.
        getBinding().llPhonePermission.setOnClickListener(v ->
                requestWithRationale(CODE_CONTACT, phonePermissions(), hasCallPermission()));

        getBinding().llCameraPermission.setOnClickListener(v ->
                requestWithRationale(CODE_CAMERA, new String[]{Manifest.permission.CAMERA}, hasCameraPermission()));

        getBinding().llStoragePermission.setOnClickListener(v ->
                requestWithRationale(CODE_STORAGE, storagePermissions(), hasStoragePermission()));

        getBinding().llLocationPermission.setOnClickListener(v ->
                requestWithRationale(CODE_LOCATION, locationPermissions(), hasLocationPermission()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks on every resume because the user may have changed permissions in system
        // settings while away.
        refreshPermissionStates();
    }

    public final void refreshPermissionStates() {
        updateStatusText(getBinding().tvPhoneStatus, hasCallPermission());
        updateStatusText(getBinding().tvCameraStatus, hasCameraPermission());
        updateStatusText(getBinding().tvStorageStatus, hasStoragePermission());
        updateStatusText(getBinding().tvLocationStatus, hasLocationPermission());
    }

    // Shows the rationale dialog for the request code before asking the system.
    public final void requestWithRationale(int requestCode, String[] permissions, boolean alreadyGranted) {
        if (alreadyGranted) {
            Toast.makeText(this, "权限已开启", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is wrapped in a Runnable so the dialog decides when, and whether, it runs.
        Runnable request = () -> requestPermissionsNow(permissions, requestCode);
        switch (requestCode) {
            case CODE_CONTACT:
                PromptDialogHelper.showPhonePermissionDialog(this, "联系商家或客服", request);
                break;
            case CODE_CAMERA:
                PromptDialogHelper.showCameraPermissionDialog(this, "拍摄并上传图片", request);
                break;
            case CODE_STORAGE:
                PromptDialogHelper.showPhotoPermissionDialog(this, "选择并上传图片或视频", request);
                break;
            case CODE_LOCATION:
                PromptDialogHelper.showLocationPermissionDialog(this, "获取当前位置和附近服务", request);
                break;
            // Codes without a dialog request the permissions straight away.
            default:
                request.run();
                break;
        }
    }

    public final void requestPermissionsNow(String[] permissions, int requestCode) {
        PermissionRationale.requestPermissions(this, permissions, requestCode);
    }

    public final void updateStatusText(TextView textView, boolean enabled) {
        textView.setText(enabled ? "已开启" : "已关闭");
        textView.setTextColor(enabled ? COLOR_ENABLED : COLOR_DISABLED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Refreshes first so the status text shows the outcome before any toast.
        refreshPermissionStates();
        // The toast appears only if nothing was granted. Fine location denied but coarse location
        // granted counts as success. An empty grantResults array, which Android gives when the
        // request is interrupted, counts as failure.
        if (!hasGrantedResult(grantResults)) {
            Toast.makeText(this, "权限未开启，可再次点击申请", Toast.LENGTH_SHORT).show();
        }
    }

    public final boolean hasGrantedResult(@NonNull int[] grantResults) {
        // Returns on the first granted entry, so a single grant in a multi-permission request is
        // enough.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public final boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasCallPermission() {
        return isGranted(Manifest.permission.CALL_PHONE);
    }

    public final boolean hasCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public final boolean hasStoragePermission() {
        // On API 34 and up, images, video or partial user-selected media access each count as
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return isGranted(Manifest.permission.READ_MEDIA_IMAGES)
                    || isGranted(Manifest.permission.READ_MEDIA_VIDEO)
                    || isGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        // On API 33 either media permission is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return isGranted(Manifest.permission.READ_MEDIA_IMAGES)
                    || isGranted(Manifest.permission.READ_MEDIA_VIDEO);
        }
        // Before API 33 the single external storage read permission decides.
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public final boolean hasLocationPermission() {
        // Either precise or approximate location counts as enabled.
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public final String[] phonePermissions() {
        return new String[]{Manifest.permission.CALL_PHONE};
    }

    public final String[] storagePermissions() {
        List<String> permissions = new ArrayList<>();
        // On API 33 and up only the image and video permissions are requested. The user-selected
        // media grant is only checked, in hasStoragePermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            // The write permission is added only on API 28 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        // Passing a zero-length array lets toArray allocate an array of the right size.
        return permissions.toArray(new String[0]);
    }

    public final String[] locationPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }
}
