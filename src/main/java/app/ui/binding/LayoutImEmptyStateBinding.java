/*
 * Binds an empty-state block of an icon and a text inside a LinearLayout root. Both inflate
 * overloads produce the block and pass it to bind. bind looks up two children and reuses the root
 * itself as emptyLayout. The root and emptyLayout fields therefore always refer to the same view,
 * so showing or hiding one shows or hides the other.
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

public final class LayoutImEmptyStateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView emptyText;

    public LayoutImEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIcon,
            @NonNull LinearLayout emptyLayout, @NonNull TextView emptyText) {
        this.root = rootView;
        this.emptyIcon = emptyIcon;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutImEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the block gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutImEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the block's own root comes back; addView attaches it afterward
        // when requested.
        View root = inflater.inflate(R.layout.layout_im_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutImEmptyStateBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every search, so a break leaves it on the first missing child.
        missingId: {
            id = R.id.ivEmpty;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            // emptyLayout is not searched for. It is the root view cast to LinearLayout, which is
            // why no id is assigned at this step.
            LinearLayout emptyLayout = (LinearLayout) rootView;

            id = R.id.tvEmpty;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so both casts require a LinearLayout
            // root.
            return new LayoutImEmptyStateBinding((LinearLayout) rootView, emptyIcon, emptyLayout,
                    emptyText);
        }
        // If tvEmpty is absent, the message ends in "id/tvEmpty".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
