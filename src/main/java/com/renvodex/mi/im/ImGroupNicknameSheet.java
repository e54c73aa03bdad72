/*
 * Shows a bottom-sheet dialog for editing a group nickname and hands the trimmed result to a
 * Callback. The text field is prefilled from the initial value, and a clear icon appears only
 * while the field has text. The done button and the keyboard's done action share one handler,
 * which closes the sheet and then reports. Cancelling or dismissing the sheet never calls the
 * callback.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomSheetUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ImGroupNicknameSheet {

    /**
     * Receives the nickname once, trimmed; it is an empty string, not null, when the user cleared
     * the field.
     */
    public interface Callback {
        void onDone(@NonNull String nickname);
    }

    private ImGroupNicknameSheet() {}

    public static void show(@NonNull Context ctx, @Nullable String initial, @NonNull Callback callback) {
        BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(ctx);
        View root = LayoutInflater.from(ctx).inflate(R.layout.dialog_im_group_nickname, null, false);
        dialog.setContentView(root);
        dialog.setCancelable(true);

        TextView cancel = root.findViewById(R.id.tvNickCancel);
        TextView done = root.findViewById(R.id.tvNickDone);
        EditText input = root.findViewById(R.id.etGroupNickname);
        ImageView clear = root.findViewById(R.id.ivNickClear);

        // Without the field or the done button the sheet cannot produce a result, so it returns
        // before anything is shown; cancel and clear are optional and null-checked where used.
        if (input == null || done == null) {
            return;
        }

        if (!TextUtils.isEmpty(initial)) {
            input.setText(initial);
            CharSequence text = input.getText();
            // Puts the cursor after the prefilled text (position 5 for a five-character name), so
            // typing appends rather than inserting at the start.
            if (text != null) {
                input.setSelection(text.length());
            }
        }

        // Shared by the text watcher and the initial call below, so the icon follows every edit,
        // including the one made by the clear button.
        Runnable refreshClear = () -> {
            boolean show = input.getText() != null && input.getText().length() > 0;
            if (clear != null) {
                clear.setVisibility(show ? View.VISIBLE : View.GONE);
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
                refreshClear.run();
            }
        });

        if (clear != null) {
            clear.setOnClickListener(v -> input.setText(""));
        }
        // Needed once by hand because the initial text was set before the watcher was attached, so
        // the icon would otherwise keep its layout visibility.
        refreshClear.run();

        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }

        // Dismisses first and then calls back, so the callback runs with the sheet already closed.
        View.OnClickListener doClick = v -> {
            String nickname = input.getText() == null ? "" : input.getText().toString().trim();
            dialog.dismiss();
            callback.onDone(nickname);
        };
        done.setOnClickListener(doClick);

        // Any other IME action returns false so the system handles it normally.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                doClick.onClick(v);
                return true;
            }
            return false;
        });

        BottomSheetUtils.showBottomSheetWithKeyboard(dialog, input);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.45f);
        }
    }
}
