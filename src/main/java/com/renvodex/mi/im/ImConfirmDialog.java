package com.renvodex.mi.im;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.renvodex.mi.R;

import app.ui.binding.ImConfirmDialogBinding;

/**
 * IM 模块的居中确认弹窗：标题、可选说明、取消 / 确定两个按钮。
 *
 * <p>只有点「确定」才回调 onConfirm；点取消、返回键或点外部只关闭弹窗。
 */
public final class ImConfirmDialog {

    private ImConfirmDialog() {
    }

    /** 只有标题，按钮用默认的取消 / 确定。 */
    public static Dialog show(@NonNull Activity activity, String title, @NonNull Runnable onConfirm) {
        return show(activity, title, null, onConfirm);
    }

    public static Dialog show(@NonNull Activity activity, String title, String message,
                              @NonNull Runnable onConfirm) {
        return show(activity, title, message, activity.getString(R.string.cancel),
                activity.getString(R.string.confirm), onConfirm);
    }

    public static Dialog show(@NonNull Activity activity, String title, String message,
                              String cancelText, String okText, @NonNull Runnable onConfirm) {
        return show(activity, title, message, cancelText, okText, 0, onConfirm);
    }

    /**
     * @param okColor 确定按钮文字颜色；0 表示保留布局里的颜色（如删除类操作传红色）。
     */
    public static Dialog show(@NonNull Activity activity, String title, String message,
                              String cancelText, String okText, int okColor,
                              @NonNull Runnable onConfirm) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        ImConfirmDialogBinding binding = ImConfirmDialogBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        bindText(binding.tvConfirmTitle, title);
        bindText(binding.tvConfirmMessage, message);
        binding.tvConfirmCancel.setText(cancelText);
        binding.tvConfirmOk.setText(okText);
        if (okColor != 0) {
            binding.tvConfirmOk.setTextColor(okColor);
        }
        binding.tvConfirmCancel.setOnClickListener(v -> dialog.dismiss());
        binding.tvConfirmOk.setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.run();
        });
        dialog.show();
        return dialog;
    }

    /** An empty title or message hides its view instead of leaving a blank line. */
    private static void bindText(android.widget.TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
