/*
 * Dialog fragment with a title, a message and two buttons whose texts come from its arguments.
 * newInstance puts the four strings in the argument bundle and keeps the callback in a field.
 * onCreateView creates the binding, onViewCreated fills it from the arguments, and onDestroyView
 * clears it. Only the strings are in the arguments, so a fragment re-created by the system has a
 * null callback, and confirm then only dismisses.
 */
package dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renvodex.mi.R;

import app.ui.binding.ConfirmDialogBinding;

/**
 * Confirm dialog with a title, a message and two buttons. Confirm dismisses and then calls the
 * callback; cancel only dismisses. An empty title hides the title view.
 */
public class PermissionDialog extends DialogFragment {

    public static final String ARG_TITLE = "title";
    public static final String ARG_CONTENT = "content";
    public static final String ARG_CONFIRM_TEXT = "confirm_text";
    public static final String ARG_CANCEL_TEXT = "cancel_text";

    public ConfirmDialogBinding binding;
    public Callback callback;

    public interface Callback {
        void onPositiveClick();
    }

    public static PermissionDialog newInstance(String title, String content, String confirmText,
                                               String cancelText, Callback callback) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_CONFIRM_TEXT, confirmText);
        args.putString(ARG_CANCEL_TEXT, cancelText);
        dialog.setArguments(args);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ConfirmDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty bundle is used when no arguments were set, so each getString returns null and
        // the defaults below apply.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString(ARG_TITLE);
        // TextUtils.isEmpty treats null and "" alike, so a null title also hides the title view.
        binding.tvConfirmTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.tvConfirmTitle.setText(title);
        binding.tvContent.setText(args.getString(ARG_CONTENT));
        String confirmText = args.getString(ARG_CONFIRM_TEXT);
        String cancelText = args.getString(ARG_CANCEL_TEXT);
        // An empty or missing button text falls back to the confirm string resource, and the same
        // holds for cancel.
        binding.btnConfirm.setText(TextUtils.isEmpty(confirmText) ? getString(R.string.confirm) : confirmText);
        binding.btnCancel.setText(TextUtils.isEmpty(cancelText) ? getString(R.string.cancel) : cancelText);
        binding.btnConfirm.setOnClickListener(v -> {
            // Dismisses before calling back, so the callback runs while the dialog is already
            // closing. dismissAllowingStateLoss lets this happen even after the host's state was
            // saved.
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onPositiveClick();
            }
        });
        binding.btnCancel.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and onDestroyView, so it is dropped
        // together with the view.
        binding = null;
    }
}
