/*
 * Wraps one inflated balance-payment adapter item, keeping its LinearLayout root, a RecyclerView
 * and a TextView in final fields. inflate builds the tree and passes it to bind; bind looks up
 * both children by ID and throws, naming the ID, if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for {@link R.layout#adapter_balance_payment}
 */
public final class AdapterBalancePaymentBinding implements ViewBinding {

    /**
     * bind casts the root to LinearLayout, so the layout's top-level element must be one.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView rvShoppingCartItem;

    @NonNull
    public final TextView tvCompanyname;

    public AdapterBalancePaymentBinding(@NonNull LinearLayout root,
            @NonNull RecyclerView rvShoppingCartItem, @NonNull TextView tvCompanyname) {
        this.root = root;
        this.rvShoppingCartItem = rvShoppingCartItem;
        this.tvCompanyname = tvCompanyname;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdapterBalancePaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterBalancePaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; it is attached below, and must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_balance_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterBalancePaymentBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last looked-up ID, so a break leads to an exception naming the
        // RecyclerView or the TextView, whichever failed first.
        missingId: {
            id = R.id.rv_shopping_cart_item;
            RecyclerView rvShoppingCartItem = ViewBindings.findChildViewById(rootView, id);
            if (rvShoppingCartItem == null) {
                break missingId;
            }

            id = R.id.tv_companyname;
            TextView tvCompanyname = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyname == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null views.
            return new AdapterBalancePaymentBinding((LinearLayout) rootView, rvShoppingCartItem,
                    tvCompanyname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
