/*
 * Inflates fragment_merchantmessage and binds its LinearLayout root and a single RecyclerView
 * child. inflate builds the tree and passes the root to bind. bind either returns a binding or
 * throws NullPointerException naming the missing child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MerchantMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView productList;

    public MerchantMessageBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView productList) {
        this.rootView = rootView;
        this.productList = productList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MerchantMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MerchantMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only provides layout parameters. addView is
        // used when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_merchantmessage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MerchantMessageBinding bind(@NonNull View rootView) {
        // With only one child to find, a plain if replaces the labeled block the other bindings
        // use. The error message is built directly inside the branch.
        int id = R.id.rvProduct;
        RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
        if (productList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast to LinearLayout comes after the lookup succeeds, so a wrong root type throws
        // ClassCastException rather than the missing-view error.
        return new MerchantMessageBinding((LinearLayout) rootView, productList);
    }
}
