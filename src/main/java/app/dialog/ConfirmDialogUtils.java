package app.dialog;

import androidx.fragment.app.FragmentManager;

import dialog.PermissionDialog;

/**
 * 确认弹窗工具。
 */
public class ConfirmDialogUtils {

    public static final String TAG = "ConfirmDialog";

    /**
     * Shows the dialog with the default confirm and cancel texts.
     */
    public static void show(FragmentManager fragmentManager, String title, String message,
                            PermissionDialog.Callback callback) {
        showConfirmDialog(fragmentManager, title, message, null, null, callback);
    }

    /**
     * Nothing is shown once the fragment manager has saved its state.
     */
    public static void showConfirmDialog(FragmentManager fragmentManager, String title, String message,
                                         String confirmText, String cancelText,
                                         PermissionDialog.Callback callback) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        PermissionDialog.newInstance(title, message, confirmText, cancelText, callback)
                .show(fragmentManager, TAG);
    }
}
