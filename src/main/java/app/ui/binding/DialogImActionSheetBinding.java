/*
 * Wraps the inflated action-sheet dialog layout and keeps its LinearLayout root, an inner
 * LinearLayout and a cancel TextView in final fields. inflate creates the tree and passes it to
 * bind; bind finds the two children by ID and throws on the first missing one.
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
 * Binding for {@link R.layout#dialog_im_action_sheet}
 */
public final class DialogImActionSheetBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * The inner container found by ID; a different view object from root.
     */
    @NonNull
    public final LinearLayout llActions;

    @NonNull
    public final TextView tvSheetCancel;

    public DialogImActionSheetBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout llActions, @NonNull TextView tvSheetCancel) {
        this.root = root;
        this.llActions = llActions;
        this.tvSheetCancel = tvSheetCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogImActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImActionSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; the root is added afterwards, which requires
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_im_action_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImActionSheetBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being searched, so a break carries the missing view's ID to the
        // exception message.
        missingId: {
            id = R.id.llActions;
            LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
            if (llActions == null) {
                break missingId;
            }

            id = R.id.tvSheetCancel;
            TextView tvSheetCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvSheetCancel == null) {
                break missingId;
            }

            // Both children were found, so the root cast is the last step that can still fail.
            return new DialogImActionSheetBinding((LinearLayout) rootView, llActions, tvSheetCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
