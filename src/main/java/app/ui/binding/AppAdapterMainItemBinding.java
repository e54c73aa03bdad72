/*
 * Wraps one inflated main-list adapter item and keeps its ConstraintLayout root and four child
 * views in final fields. inflate builds the tree and passes it to bind. bind first casts the root,
 * then looks up the icon, the title container and two text views by ID in order, throwing on the
 * first that is absent. contentLayout and root hold the same view object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for {@link R.layout#app_adapter_main_item}
 */
public final class AppAdapterMainItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Same view as root; bind fills it by casting the root, with no ID lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llItemTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    public AppAdapterMainItemBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivIcon,
            @NonNull LinearLayout llItemTitle, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.ivIcon = ivIcon;
        this.llItemTitle = llItemTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppAdapterMainItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for the root's layout parameters; the root is attached only below, and
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static AppAdapterMainItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_adapter_main_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppAdapterMainItemBinding bind(@NonNull View rootView) {
        int id;
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any ID is checked.
        missingId: {
            // The content layout is the root view itself.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_item_title;
            LinearLayout llItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (llItemTitle == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Passes the root twice, as root and contentLayout, after all four lookups found their
            // views.
            return new AppAdapterMainItemBinding((ConstraintLayout) rootView, contentLayout, ivIcon,
                    llItemTitle, tvSubtitle, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
