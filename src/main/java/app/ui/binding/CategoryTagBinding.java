/*
 * Wraps a layout whose root is itself a single TextView. inflate builds the view from
 * item_section2_category_tag and passes it to bind. bind casts the root and stores that one object
 * in both fields, so root and tagText always refer to the same view.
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

public final class CategoryTagBinding implements ViewBinding {
    @NonNull public final TextView root;
    @NonNull public final TextView tagText;

    public CategoryTagBinding(
            @NonNull TextView rootView,
            @NonNull TextView tagText
    ) {
        this.root = rootView;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static CategoryTagBinding bind(@NonNull View rootView) {
        // Without this check a null would pass the cast below and be stored in both fields,
        // leaving a binding with no view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view class throws ClassCastException here.
        TextView rootTextView = (TextView) rootView;
        return new CategoryTagBinding(rootTextView, rootTextView);
    }

    @NonNull
    public static CategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the item's own root; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_section2_category_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
