/*
 * Binds the activity_edit_remark layout to typed fields. inflate creates the tree from that layout
 * and hands its root to bind, which finds the remark EditText and the confirm TextView by ID among
 * the root's descendants. The root must be a LinearLayout, or the cast in bind throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class EditRemarkBinding implements ViewBinding {
    public EditRemarkBinding(@NonNull LinearLayout rootView, @NonNull EditText remarkInput,
            @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.remarkInput = remarkInput;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText remarkInput;

    @NonNull
    public final TextView confirmButton;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditRemarkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_remark, parent, false);
        // parent is dereferenced only here, so a null parent is allowed when attachToParent is
        // false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditRemarkBinding bind(@NonNull View rootView) {
        // Lookups run et_remark then tv_confirm and stop at the first null, so if both are missing
        // the message names et_remark.
        int id = R.id.et_remark;
        EditText remark = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (remark != null) {
            id = R.id.tv_confirm;
            TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirm != null) {
                return new EditRemarkBinding(
                        (LinearLayout) rootView, remark, confirm);
            }
        }
        // Failure ends in a NullPointerException rather than a null return, so a caller gets a
        // binding with every field set or no binding at all.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
