/*
 * Wraps the item_commerce_category layout, whose root is itself the only TextView. Both inflate
 * overloads delegate to bind, which casts the given view rather than searching for children. As a
 * result, root and text refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class CommerceCategoryBinding implements ViewBinding {

    @NonNull
    public final TextView root;

    /**
     * Always the same instance as root.
     */
    @NonNull
    public final TextView text;

    public CommerceCategoryBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static CommerceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommerceCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is false here, so the parent's layout params are kept without attaching.
        // Attaching happens through addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_commerce_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommerceCategoryBinding bind(@NonNull View rootView) {
        // Checked explicitly because casting null to TextView would succeed and yield a binding
        // with null fields. A non-TextView root still fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView text = (TextView) rootView;
        return new CommerceCategoryBinding(text, text);
    }
}
