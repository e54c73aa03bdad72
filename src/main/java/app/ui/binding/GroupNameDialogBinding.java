/*
 * Inflates dialog_im_group_name and binds its LinearLayout root with an EditText, an ImageView and
 * two TextViews. inflate creates the tree and delegates to bind. bind resolves each child by id
 * and either builds the binding or throws NullPointerException naming the first id it could not
 * find. The views are fixed in final fields at construction, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GroupNameDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView doneButton;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final ImageView clearIcon;

    /**
     * The parameter order (nameInput, clearIcon, cancelButton, doneButton) differs from the field
     * declaration order. cancelButton and doneButton are both TextView, so passing them in the
     * wrong order would compile and silently swap the two buttons. bind follows this parameter
     * order.
     */
    public GroupNameDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
            @NonNull ImageView clearIcon, @NonNull TextView cancelButton,
            @NonNull TextView doneButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.nameInput = nameInput;
        this.clearIcon = clearIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupNameDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the parent only shapes its layout parameters. When
        // attachToParent is true, addView on parent requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_im_group_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupNameDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a failed lookup reports the missing view's name.
        int id;
        // The lookups go etGroupName, ivNameClear, tvNameCancel, tvNameDone. The block exits at
        // the first null, so id names exactly the view that was missing.
        missingId: {
            id = R.id.etGroupName;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.ivNameClear;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.tvNameCancel;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.tvNameDone;
            TextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            // The LinearLayout cast runs last, so a root of another type fails with
            // ClassCastException only after all four children are found.
            return new GroupNameDialogBinding((LinearLayout) rootView, nameInput, clearIcon,
                    cancelButton, doneButton);
        }
        // For example, if tvNameDone is absent, the message ends with the full resource name of
        // R.id.tvNameDone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
