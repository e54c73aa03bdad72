package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for R.layout.item_shopping_empty_header with an icon and a text view, both required.
 */
public final class ItemShoppingEmptyHeaderBinding implements b_2 {
    @o0_2 public final LinearLayout rootView;
    @o0_2 public final ImageView emptyCartIcon;
    @o0_2 public final TextView goShopping;

    public ItemShoppingEmptyHeaderBinding(@o0_2 LinearLayout rootView, @o0_2 ImageView emptyCartIcon, @o0_2 TextView goShopping) {
        this.rootView = rootView;
        this.emptyCartIcon = emptyCartIcon;
        this.goShopping = goShopping;
    }

    @Override
    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ItemShoppingEmptyHeaderBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ItemShoppingEmptyHeaderBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // false stops the inflater attaching; addView below runs only when asked and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_shopping_empty_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ItemShoppingEmptyHeaderBinding bind(@o0_2 View rootView) {
        int id;
        missingId: {
            // These ids use snake_case, unlike the other bindings; renaming them in the layout
            // needs the same change here.
            id = R.ViewIds.iv_empty_cart;
            ImageView emptyCartIcon = (ImageView) c_2.a(rootView, id);
            if (emptyCartIcon == null) {
                break missingId;
            }

            id = R.ViewIds.tv_go_shopping;
            TextView goShopping = (TextView) c_2.a(rootView, id);
            if (goShopping == null) {
                break missingId;
            }

            return new ItemShoppingEmptyHeaderBinding(
                (LinearLayout) rootView, emptyCartIcon, goShopping);
        }

        // The thrown message names the id left by the first failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
