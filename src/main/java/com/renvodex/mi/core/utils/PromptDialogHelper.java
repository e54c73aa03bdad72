/*
 * Shows confirmation popups that explain a permission's use and then run caller actions. Each
 * show...PermissionDialog method builds a title and three-line content and funnels into
 * showPermissionDialogWithCallbacks, which resolves the hosting Activity, drops a request whose
 * title and content match one still listed in pendingPermissionKeys, and shows the popup. One
 * popup callback removes the key and runs the disagree action at once; the other posts the agree
 * action onto the window after a short delay.
 */
package com.renvodex.mi.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.renvodex.mi.common.dialog.SimpleConfirmPopup;

import java.util.HashSet;
import java.util.Set;

import com.lxj.xpopup.XPopup;

public final class PromptDialogHelper {
    /**
     * Keys made of title plus content for pending popups; this class only touches the set inside
     * synchronized blocks on the set itself, since HashSet is not thread-safe.
     */
    public static final Set<String> pendingPermissionKeys = new HashSet<>();

    /**
     * Content lines are the permission name, the caller's serviceFunction and a fixed usage note;
     * the other show methods use the same layout with their own texts.
     */
    public static void showCameraPermissionDialog(Context context, String serviceFunction, Runnable onAgreeAction) {
        String permissionName = "相机";
        String dialogTitle = "相机权限";
        String dialogContent = "权限名称：" + permissionName
                + "\n服务功能：" + serviceFunction
                + "\n用途说明：仅在您主动使用该功能时开启相机，不会在后台静默调用。";
        showPermissionDialog(context, dialogTitle, dialogContent, onAgreeAction);
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears, so a wrapped
     * context still finds its host; a chain ending in a non-Activity or null yields null.
     */
    public static Activity findActivity(Context context) {
        Context currentContext = context;

        while (currentContext instanceof ContextWrapper) {
            if (currentContext instanceof Activity) {
                return (Activity) currentContext;
            }
            currentContext = ((ContextWrapper) currentContext).getBaseContext();
        }

        if (currentContext instanceof Activity) {
            return (Activity) currentContext;
        }

        return null;
    }

    /**
     * The key is removed under the lock and the action runs outside it, so other threads are not
     * held while it runs; a null action only clears the key.
     */
    public static void clearPendingAndRun(String key, Runnable action) {
        synchronized (pendingPermissionKeys) {
            pendingPermissionKeys.remove(key);
        }
        if (action != null) {
            action.run();
        }
    }

    /**
     * A null action skips posting entirely, so activity is dereferenced only when there is
     * something to run.
     */
    public static void runDelayed(Runnable action, Activity activity) {
        if (action != null) {
            activity.getWindow().getDecorView().postDelayed(action, 260L);
        }
    }

    public static void showLocationPermissionDialog(Context context, String serviceFunction, Runnable onAgreeAction) {
        String permissionName = "位置";
        String dialogTitle = "位置权限";
        String dialogContent = "权限名称：" + permissionName
                + "\n服务功能：" + serviceFunction
                + "\n用途说明：仅在使用相关服务时获取位置，不会在后台持续追踪。";
        showPermissionDialog(context, dialogTitle, dialogContent, onAgreeAction);
    }

    public static void showMicrophonePermissionDialog(Context context, String serviceFunction, Runnable onAgreeAction) {
        String permissionName = "麦克风";
        String dialogTitle = "麦克风权限";
        String dialogContent = "权限名称：" + permissionName
                + "\n服务功能：" + serviceFunction
                + "\n用途说明：仅在您主动使用该功能时采集声音，不会在后台静默录音。";
        showPermissionDialog(context, dialogTitle, dialogContent, onAgreeAction);
    }

    public static void showPhonePermissionDialog(Context context, String serviceFunction, Runnable onAgreeAction) {
        String permissionName = "电话";
        String dialogTitle = "电话权限";
        String dialogContent = "权限名称：" + permissionName
                + "\n服务功能：" + serviceFunction
                + "\n用途说明：仅在您主动联系商家或客服时调用。";
        showPermissionDialog(context, dialogTitle, dialogContent, onAgreeAction);
    }

    public static void showPhotoPermissionDialog(Context context, String serviceFunction, Runnable onAgreeAction) {
        String permissionName = "照片/相册";
        String dialogTitle = "照片权限";
        String dialogContent = "权限名称：" + permissionName
                + "\n服务功能：" + serviceFunction
                + "\n用途说明：仅访问您主动选择的图片，不会读取无关相册内容。";
        showPermissionDialog(context, dialogTitle, dialogContent, onAgreeAction);
    }

    /**
     * Same as the callbacks variant with no disagree action; clearPendingAndRun accepts the null.
     */
    public static void showPermissionDialog(Context context, String dialogTitle, String dialogContent, Runnable onAgreeAction) {
        showPermissionDialogWithCallbacks(context, dialogTitle, dialogContent, onAgreeAction, null);
    }

    public static void showPermissionDialogWithCallbacks(Context context, String dialogTitle, String dialogContent, Runnable onAgreeAction, Runnable onDisagreeAction) {
        // A missing, finishing or destroyed Activity returns early without touching
        // pendingPermissionKeys or running either action.
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Title and content together identify a dialog, so the same permission text for a
        // different serviceFunction counts as a separate popup.
        String dialogKey = dialogTitle + "|" + dialogContent;

        // Skip if the same dialog is already pending
        synchronized (pendingPermissionKeys) {
            // Check and insert happen under one lock, so two threads cannot both show the same
            // dialog.
            if (!pendingPermissionKeys.add(dialogKey)) {
                return;
            }
        }

        // The first callback clears the key and runs onDisagreeAction; the second schedules
        // onAgreeAction through runDelayed.
        SimpleConfirmPopup confirmPopup = new SimpleConfirmPopup(
                activity,
                dialogTitle + "使用说明",
                dialogContent,
                "暂不使用",
                "同意并继续",
                () -> clearPendingAndRun(dialogKey, onDisagreeAction),
                () -> runDelayed(onAgreeAction, activity)
        );

        // Neither a back press nor a tap outside closes this popup.
        new XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(confirmPopup)
                .show();
    }

    public static void showStoragePermissionDialog(Context context, String serviceFunction, Runnable onAgreeAction) {
        String permissionName = "存储";
        String dialogTitle = "存储权限";
        String dialogContent = "权限名称：" + permissionName
                + "\n服务功能：" + serviceFunction
                + "\n用途说明：仅处理该功能所需文件，不会读取无关文件。";
        showPermissionDialog(context, dialogTitle, dialogContent, onAgreeAction);
    }

    public static void showVideoPermissionDialog(Context context, String serviceFunction, Runnable onAgreeAction) {
        String permissionName = "视频";
        String dialogTitle = "视频权限";
        String dialogContent = "权限名称：" + permissionName
                + "\n服务功能：" + serviceFunction
                + "\n用途说明：仅访问您主动选择的视频，不会读取无关媒体内容。";
        showPermissionDialog(context, dialogTitle, dialogContent, onAgreeAction);
    }
}
