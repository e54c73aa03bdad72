/*
 * Wraps the inflated account-cancel dialog layout, keeping its LinearLayout root and its cancel
 * and confirm TextViews in final fields. inflate builds the tree and passes it to bind, which
 * finds both text views by ID and throws, naming the ID, if either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for {@link R.layout#dialog_account_cancel}
 */
public final class DialogAccountCancelBinding implements ViewBinding {

    /**
     * bind casts the root to LinearLayout, so the dialog layout must keep one at its top level.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    public DialogAccountCancelBinding(@NonNull LinearLayout root, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm) {
        this.root = root;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; it must be non-null if attachToParent is
        // true, since the root is added to it below.
        View root = inflater.inflate(R.layout.dialog_account_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAccountCancelBinding bind(@NonNull View rootView) {
        int id;
        // The cancel view is checked first, so if both views are absent the message names the
        // cancel ID.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Both lookups returned non-null views before this point.
            return new DialogAccountCancelBinding((LinearLayout) rootView, tvCancel, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
