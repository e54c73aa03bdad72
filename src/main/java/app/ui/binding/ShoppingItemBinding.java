/*
 * Binds adapter_shopping: a CardView root holding a CheckBox and a RecyclerView, which bind finds
 * by id after either inflate overload has created the view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * ViewBinding wrapper for R.layout.adapter_shopping.
 */
public final class ShoppingItemBinding implements ViewBinding {
    /**
     * Must be a CardView, since bind casts the given view to that type.
     */
    @NonNull
    public final CardView root;

    @NonNull
    public final CheckBox selectAll;

    @NonNull
    public final RecyclerView cartItems;

    public ShoppingItemBinding(@NonNull CardView root, @NonNull CheckBox selectAll, @NonNull RecyclerView cartItems) {
        this.root = root;
        this.selectAll = selectAll;
        this.cartItems = cartItems;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ShoppingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShoppingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root gets parent-specific
        // LayoutParams. Attaching is done only on request, and then parent must not be null.
        View view = inflater.inflate(R.layout.adapter_shopping, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static ShoppingItemBinding bind(@NonNull View view) {
        // cb_selectAll is looked up first; rv_shopping_cart_item is tried only if it was found.
        int id = R.id.cb_selectAll;
        CheckBox selectAll = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (selectAll != null) {
            id = R.id.rv_shopping_cart_item;
            RecyclerView cartItems = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (cartItems != null) {
                return new ShoppingItemBinding((CardView) view, selectAll, cartItems);
            }
        }
        // id holds the id of whichever lookup returned null, for example
        // R.id.rv_shopping_cart_item when only the RecyclerView is absent.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
