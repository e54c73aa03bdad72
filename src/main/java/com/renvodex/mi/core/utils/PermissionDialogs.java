/*
 * Shows a confirm/cancel AlertDialog that explains a permission, and runs the caller's Runnable
 * only when the user confirms. showRationale does all the work. Each per-permission method only
 * takes a title from the string resources and passes the purpose text on as the message.
 */
package com.renvodex.mi.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.renvodex.mi.R;

/**
 * Explains why a permission is needed before the system request is made. The request runs only
 * when the user confirms; cancelling just closes the dialog. Each per-permission variant uses its
 * own title and shows the caller's purpose as the message.
 */
public final class PermissionDialogs {

    private PermissionDialogs() {
    }

    /**
     * A context that is not an activity skips the lifecycle check and goes to the builder as it
     * is.
     */
    public static void showRationale(@NonNull Context context, @Nullable String title,
                                     @Nullable String message, @NonNull Runnable onConfirm) {
        // A finishing or destroyed activity gets no dialog at all, and onConfirm is not run.
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        // Both buttons close the dialog. The positive button also carries on: it closes the dialog
        // first and then calls onConfirm.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    dialog.dismiss();
                    onConfirm.run();
                });
        // A null or empty title or message is left unset, so the dialog can end up with only its
        // buttons.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.show();
    }

    public static void showCameraPermissionDialog(@NonNull Context context, @Nullable String purpose,
                                                  @NonNull Runnable onConfirm) {
        // The purpose may be null; the dialog then shows only the camera title and the buttons.
        showRationale(context, context.getString(R.string.permission_title_camera), purpose, onConfirm);
    }

    public static void showPhonePermissionDialog(@NonNull Context context, @Nullable String purpose,
                                                 @NonNull Runnable onConfirm) {
        showRationale(context, context.getString(R.string.permission_title_phone), purpose, onConfirm);
    }

    public static void showPhotoPermissionDialog(@NonNull Context context, @Nullable String purpose,
                                                 @NonNull Runnable onConfirm) {
        showRationale(context, context.getString(R.string.permission_title_photo), purpose, onConfirm);
    }

    public static void showLocationPermissionDialog(@NonNull Context context, @Nullable String purpose,
                                                    @NonNull Runnable onConfirm) {
        showRationale(context, context.getString(R.string.permission_title_location), purpose, onConfirm);
    }

    public static void showMicrophonePermissionDialog(@NonNull Context context, @Nullable String purpose,
                                                      @NonNull Runnable onConfirm) {
        showRationale(context, context.getString(R.string.permission_title_microphone), purpose, onConfirm);
    }
}
