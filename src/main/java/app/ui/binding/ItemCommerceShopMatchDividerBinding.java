/*
 * Exposes the item_commerce_shop_match_divider layout, whose root FrameLayout is the only view it
 * holds. inflate builds the tree, and bind only checks and casts the root, because there are no
 * child ids to resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemCommerceShopMatchDividerBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;

    public ItemCommerceShopMatchDividerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommerceShopMatchDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommerceShopMatchDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens separately and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_commerce_shop_match_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommerceShopMatchDividerBinding bind(@NonNull View rootView) {
        // Casting null would succeed in Java and yield a binding whose getRoot returns null. This
        // check makes that case fail early with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemCommerceShopMatchDividerBinding((FrameLayout) rootView);
    }
}
