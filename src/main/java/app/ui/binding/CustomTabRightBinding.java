/*
 * Gives typed access to an arrow ImageView and a label TextView inside a tab layout with a
 * LinearLayout root. inflate creates R.layout.custom_tab_right and forwards the root to bind. bind
 * checks iv_right and then tab_right, and either builds the holder or throws naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CustomTabRightBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView label;

    public CustomTabRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow, @NonNull TextView label) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows ViewBinding's View return type to LinearLayout so callers need no cast.
        return rootView;
    }

    @NonNull
    public static CustomTabRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTabRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is never left to the inflater; it happens afterwards through addView only when
        // requested.
        View root = inflater.inflate(R.layout.custom_tab_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTabRightBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.iv_right;
            // Lookup order decides which id is reported: if both children are missing, only
            // iv_right appears in the exception message.
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.tab_right;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root passed to bind is not a
            // LinearLayout.
            return new CustomTabRightBinding((LinearLayout) rootView, arrow, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
