/*
 * Builds a themed Dialog holding contentView but does not show it; the caller calls show().
 */
package com.renvodex.mi.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 底部弹窗：把 contentView 放进一个 Dialog，贴在窗口的 gravity 一侧，宽度占满屏幕。
 */
public class BottomDialogUtils {

    public static Dialog createBottomDialog(@NonNull Context context, @NonNull View contentView,
                                            int styleId, boolean cancelable, int gravity) {
        Dialog dialog = new Dialog(context, styleId);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        // One flag governs both the back key and taps outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        // When the dialog has no window, it is returned without gravity or size changes.
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width with wrap-content height lets the content decide how tall the sheet is.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return dialog;
    }
}
