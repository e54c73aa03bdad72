/*
 * Builds a bottom-anchored dialog whose rows are created in code from a label array; tapping a row
 * dismisses the dialog and reports its index and label. The shorter show overload forwards with no
 * title. The optional title, the rows and hairline dividers go into the layout's llActions
 * container, and the layout's cancel view only dismisses.
 */
package com.renvodex.mi.im;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomSheetUtils;

/** Bottom action sheet with an optional title and a cancel button. */
public final class ImActionSheet {
    /**
     * position is the 0-based index into labels; the title row is not counted.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String label);
    }

    private ImActionSheet() {
    }

    public static void show(@NonNull Context context, @NonNull String[] labels,
            @Nullable OnItemClickListener listener) {
        show(context, null, labels, listener);
    }

    public static void show(@NonNull Context context, @Nullable CharSequence title,
            @NonNull String[] labels, @Nullable OnItemClickListener listener) {
        // An empty label array shows nothing and never calls the listener.
        if (labels.length == 0) {
            return;
        }
        Dialog dialog = BottomSheetUtils.createDialog(context);
        // The layout must contain llActions and tvSheetCancel, because both are looked up below
        // without null checks.
        View sheet = LayoutInflater.from(context).inflate(R.layout.dialog_im_action_sheet, null, false);
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        // Bottom gravity, full width and wrap height are applied only when the dialog has a
        // window.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        // Back presses and outside taps cancel without calling the listener, the same as the
        // cancel view.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout actions = sheet.findViewById(R.id.llActions);
        float density = context.getResources().getDisplayMetrics().density;
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFF1C1C1C);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            titleView.setGravity(Gravity.CENTER);
            int pad = Math.round(18 * density);
            int vertical = Math.round(20 * density);
            titleView.setPadding(pad, vertical, pad, vertical);
            actions.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View titleDivider = new View(context);
            titleDivider.setBackgroundColor(0xFFF2F2F2);
            actions.addView(titleDivider, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, Math.round(0.5f * density))));
        }
        // Each row is 56 dp tall, which is 168 px at density 3.
        int height = Math.round(56 * density);
        for (int i = 0; i < labels.length; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFF2F2F2);
                // Dividers go only between rows, so n labels give n-1 dividers. Their height is
                // half a dp rounded and at least 1 px: 1 px at density 1.5 and 2 px at density 3.
                actions.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(1, Math.round(0.5f * density))));
            }
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setTextColor(0xFF141414);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(0xFFFFFFFF);
            // Per-iteration copies give each click lambda its own index and label.
            int index = i;
            String label = labels[i];
            item.setOnClickListener(view -> {
                // Dismissal happens before the callback, and with a null listener a tap just
                // closes the sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(index, label);
                }
            });
            actions.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        sheet.findViewById(R.id.tvSheetCancel)
                .setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
