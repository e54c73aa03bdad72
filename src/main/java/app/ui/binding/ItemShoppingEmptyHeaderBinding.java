/*
 * Exposes the item_shopping_empty_header layout as a LinearLayout root with one image and one text
 * view. inflate builds the tree, and bind finds both children by id, returning the binding or
 * throwing with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemShoppingEmptyHeaderBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView emptyCartIcon;
    @NonNull public final TextView goShopping;

    public ItemShoppingEmptyHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyCartIcon, @NonNull TextView goShopping) {
        this.rootView = rootView;
        this.emptyCartIcon = emptyCartIcon;
        this.goShopping = goShopping;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShoppingEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShoppingEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shopping_empty_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShoppingEmptyHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These ids use underscores while the fields use camel case. Lookups depend only on
            // the ids, so renaming a field does not affect binding, but renaming an id in the
            // layout does.
            id = R.id.iv_empty_cart;
            ImageView emptyCartIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emptyCartIcon == null) {
                break missingId;
            }

            // Only checked after iv_empty_cart was found, so when both ids are missing the error
            // names iv_empty_cart.
            id = R.id.tv_go_shopping;
            TextView goShopping = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (goShopping == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, and any other root type throws ClassCastException.
            return new ItemShoppingEmptyHeaderBinding(
                (LinearLayout) rootView, emptyCartIcon, goShopping);
        }

        // id holds the value of the failed lookup, given as its resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
