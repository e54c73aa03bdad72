/*
 * Binds the item_dropdown_center layout, where the root view is the single TextView, so root and
 * text are one object. The inflate overloads inflate the layout and hand the result to bind, which
 * only null-checks and casts it.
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

public final class DropdownCenterBinding implements ViewBinding {

    @NonNull
    public final TextView root;

    /**
     * Identical reference to root; no child lookup is involved.
     */
    @NonNull
    public final TextView text;

    public DropdownCenterBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static DropdownCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so parent only contributes layout params. When
        // attachToParent is true, the code calls addView on parent, so parent cannot be null in
        // that case.
        View root = inflater.inflate(R.layout.item_dropdown_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownCenterBinding bind(@NonNull View rootView) {
        // Without this check a null argument would pass the cast and be stored as both fields. A
        // root of another view class throws ClassCastException at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView text = (TextView) rootView;
        return new DropdownCenterBinding(text, text);
    }
}
