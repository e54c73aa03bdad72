/*
 * Shows a centered confirm dialog with a title, a message and two text buttons, built on the
 * XPopup CenterPopupView base. The constructors only store the texts and callbacks in final
 * fields. onCreate then finds the views in the layout named by getImplLayoutId and binds the
 * stored values to them. Each button runs its callback, if one was given, and then dismisses the
 * popup.
 */
package com.renvodex.mi.common.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.renvodex.mi.R;

public class SimpleConfirmPopup extends CenterPopupView {

    public final String title;
    public final String message;
    public final String cancelText;
    public final String confirmText;
    public final Runnable cancelListener;
    public final Runnable confirmListener;

    /**
     * Variant without a cancel callback: it passes null for cancelListener, so tapping cancel only
     * closes the popup.
     */
    public SimpleConfirmPopup(Context context,
                              String title,
                              String message,
                              String cancelText,
                              String confirmText,
                              Runnable confirmListener) {
        this(context, title, message, cancelText, confirmText, null, confirmListener);
    }

    public SimpleConfirmPopup(Context context,
                              String title,
                              String message,
                              String cancelText,
                              String confirmText,
                              Runnable cancelListener,
                              Runnable confirmListener) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_simple_confirm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any of these ids may be missing from the layout. Each view is null-checked below, so
        // that part is skipped instead of throwing.
        TextView titleView = findViewById(R.id.tv_popup_title);
        TextView messageView = findViewById(R.id.tv_popup_message);
        TextView cancelView = findViewById(R.id.tv_popup_cancel);
        TextView confirmView = findViewById(R.id.tv_popup_confirm);

        if (titleView != null) {
            titleView.setText(title);
        }
        if (messageView != null) {
            messageView.setText(message);
        }
        if (cancelView != null) {
            cancelView.setText(cancelText);
            // The callback runs before dismiss(), so it executes while the popup is still showing.
            // A null callback still closes the popup.
            cancelView.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.run();
                }
                dismiss();
            });
        }
        if (confirmView != null) {
            confirmView.setText(confirmText);
            confirmView.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.run();
                }
                dismiss();
            });
        }
    }
}
