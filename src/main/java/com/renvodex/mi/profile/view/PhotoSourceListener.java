/*
 * Handles the camera and album choices from the image-source dialog. Each choice opens its picker
 * right away if the needed permission is already held. Otherwise it only requests that permission,
 * and opening waits for the activity's permission callback.
 */
package com.renvodex.mi.profile.view;

import picker.ImageFileHelper;
import picker.ImageSourceListener;
import picker.PermissionUtils;

/**
 * The settings activity is both the permission context and the activity that receives the picker
 * results.
 */
public class PhotoSourceListener implements ImageSourceListener {
    private final SettingActivity activity;

    public PhotoSourceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        if (PermissionUtils.hasCameraPermission(activity)) {
            ImageFileHelper.openCamera(activity);
        } else {
            PermissionUtils.requestCameraPermission(activity);
        }
    }

    @Override
    public void onAlbum() {
        if (PermissionUtils.hasStoragePermission(activity)) {
            ImageFileHelper.openAlbum(activity);
        } else {
            PermissionUtils.requestStoragePermission(activity);
        }
    }
}
