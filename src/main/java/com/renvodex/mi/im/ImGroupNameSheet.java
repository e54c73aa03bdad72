/*
 * Shows a half-screen bottom sheet for entering a group name, prefilled with the trimmed current
 * name. A refresh routine runs once at the start and after every edit. It enables the done button
 * and darkens its text only when the trimmed input is non-empty, and it shows the clear icon
 * whenever any text is present. Tapping done or pressing the keyboard's done action runs one
 * submit path. That path closes the sheet when the name is unchanged, and otherwise hands the new
 * name and the still-open sheet to the Callback.
 */
package com.renvodex.mi.im;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.core.utils.BottomSheetUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 设置群名称的底部弹窗。
 */
public final class ImGroupNameSheet {

    private ImGroupNameSheet() {
    }

    /**
     * Receives only a trimmed, non-empty name that differs from the original; the sheet is still
     * showing, so the implementation decides when to dismiss it.
     */
    public interface Callback {
        void onSubmit(@NonNull String groupName, @NonNull Dialog sheet);
    }

    public static void show(@NonNull Context context,
                            @Nullable String currentName,
                            @NonNull Callback callback) {
        final BottomSheetDialog sheet = BottomSheetUtils.createDefaultBottomSheetDialog(context);
        View root = LayoutInflater.from(context).inflate(
                com.renvodex.mi.R.layout.dialog_im_group_text_sheet, null, false);
        sheet.setContentView(root);
        sheet.setCancelable(true);
        sizeSheetToHalfScreen(sheet, root, context);

        final String original = currentName == null ? "" : currentName.trim();
        ((TextView) root.findViewById(com.renvodex.mi.R.id.tvSheetTitle)).setText("设置群名称");
        final EditText input = root.findViewById(com.renvodex.mi.R.id.etSheetInput);
        input.setHint("请输入群名称");
        final ImageView clear = root.findViewById(com.renvodex.mi.R.id.ivSheetClear);
        final TextView done = root.findViewById(com.renvodex.mi.R.id.tvSheetDone);
        if (!TextUtils.isEmpty(original)) {
            input.setText(original);
            input.setSelection(input.getText().length());
        }

        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                String v = input.getText() == null ? "" : input.getText().toString().trim();
                boolean ok = v.length() > 0;
                done.setEnabled(ok);
                done.setTextColor(Color.parseColor(ok ? "#141414" : "#999999"));
                // The clear icon follows the raw length, so input of spaces only shows the icon
                // while done stays disabled.
                boolean has = input.getText() != null && input.getText().length() > 0;
                if (clear != null) {
                    clear.setVisibility(has ? View.VISIBLE : View.GONE);
                }
            }
        };
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh.run();
            }
        });
        if (clear != null) {
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setText("");
                }
            });
        }
        // Needed because the prefill ran before the watcher was attached, so no change event has
        // yet set the button and icon state.
        refresh.run();
        root.findViewById(com.renvodex.mi.R.id.tvSheetCancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sheet.dismiss();
                    }
                });
        View.OnClickListener submitter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard action calls this directly, bypassing the button's enabled state,
                // so the check also blocks submits from there.
                if (!done.isEnabled()) {
                    return;
                }
                String value = input.getText() == null ? "" : input.getText().toString().trim();
                if (value.length() == 0) {
                    Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both sides are trimmed, so adding only surrounding spaces counts as unchanged
                // and closes the sheet without calling back.
                if (value.equals(original)) {
                    sheet.dismiss();
                    return;
                }
                callback.onSubmit(value, sheet);
            }
        };
        done.setOnClickListener(submitter);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitter.onClick(v);
                    return true;
                }
                return false;
            }
        });

        BottomSheetUtils.showBottomSheetWithKeyboard(sheet, input);
        Window window = sheet.getWindow();
        if (window != null) {
            window.setDimAmount(0.45f);
        }
    }

    /**
     * Half the display height in pixels (2400 gives 1200) is applied to the root view, to the
     * Material container found by its design_bottom_sheet id, and to the peek height, so the sheet
     * opens at that height. The container is sized in the dialog's show listener, and setting that
     * listener replaces any set earlier.
     */
    public static void sizeSheetToHalfScreen(final BottomSheetDialog dialog,
                                             final View root,
                                             Context context) {
        final int halfHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // A view inflated without a parent may have no layout params, so new ones are created.
        if (layoutParams == null) {
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, halfHeight));
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = halfHeight;
            root.setLayoutParams(layoutParams);
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                // Without the container, only the root view carries the half-screen height.
                if (bottomSheet == null) {
                    return;
                }
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                if (params != null) {
                    params.height = halfHeight;
                    bottomSheet.setLayoutParams(params);
                }
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(halfHeight);
            }
        });
    }
}
