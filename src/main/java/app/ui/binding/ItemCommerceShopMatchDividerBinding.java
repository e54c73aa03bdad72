package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;

/**
 * Binding for a layout with no child views to look up; only the root is kept.
 */
public final class ItemCommerceShopMatchDividerBinding implements b_2 {
    @o0_2 public final FrameLayout rootView;

    public ItemCommerceShopMatchDividerBinding(@o0_2 FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @o0_2
    public FrameLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ItemCommerceShopMatchDividerBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ItemCommerceShopMatchDividerBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_commerce_shop_match_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ItemCommerceShopMatchDividerBinding bind(@o0_2 View rootView) {
        // With no child lookups, nothing else would reject a null root, since casting null to
        // FrameLayout succeeds.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemCommerceShopMatchDividerBinding((FrameLayout) rootView);
    }
}
