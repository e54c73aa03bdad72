/*
 * Binds item_goods_tag, a layout whose root is a single TextView, so rootView and label hold the
 * same object and bind needs no child lookup. inflate inflates the layout without attaching it,
 * adds it to parent only when attachToParent is true, then calls bind.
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

public final class GoodsTagBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView label;

    public GoodsTagBinding(@NonNull TextView rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static GoodsTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_goods_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoodsTagBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view type fails here with ClassCastException.
        TextView label = (TextView) rootView;
        return new GoodsTagBinding(label, label);
    }
}
