/*
 * Inflates adapter_new_on_new and binds its ConstraintLayout root, two ImageViews and a TextView.
 * The container field is the root itself rather than a looked-up child. inflate creates the tree
 * and calls bind. bind looks up the three children by id and builds the binding, or throws
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class NewOnNewItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Always the same object as rootView, because bind assigns both from the one root view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView hotIcon;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView money;

    public NewOnNewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView hotIcon,
            @NonNull ImageView logo, @NonNull TextView money) {
        this.rootView = rootView;
        this.container = container;
        this.hotIcon = hotIcon;
        this.logo = logo;
        this.money = money;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewOnNewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewOnNewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout parameters, and attachment is done by addView when
        // attachToParent is true. That requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_new_on_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewOnNewItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a failed lookup reports the missing view's name.
        int id;
        missingId: {
            // The cast sits before any lookup. A root that is not a ConstraintLayout therefore
            // throws ClassCastException even when children are missing, before any id is recorded.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // The lookups run iv_hot, iv_logo, tv_money. If iv_logo is missing, tv_money is never
            // searched, and id still holds R.id.iv_logo for the error.
            id = R.id.iv_hot;
            ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
            if (hotIcon == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.tv_money;
            TextView money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            // The root is cast a second time here, so rootView and container receive the same
            // reference.
            return new NewOnNewItemBinding((ConstraintLayout) rootView, container, hotIcon, logo,
                    money);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
