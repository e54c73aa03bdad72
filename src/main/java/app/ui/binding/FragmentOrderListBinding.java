/*
 * Binds an order list page rooted in a FrameLayout that holds an empty-state container, a
 * RecyclerView and a SmartRefreshLayout. Both inflate overloads end in bind, which looks up the
 * three children in order and builds the holder only when all of them are found. A missing child
 * ends the chain and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOrderListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView orderList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public FragmentOrderListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyLayout,
                             @NonNull RecyclerView orderList, @NonNull SmartRefreshLayout refreshLayout) {
        this.root = rootView;
        this.emptyLayout = emptyLayout;
        this.orderList = orderList;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflating with the parent but attachToRoot false only borrows its layout params.
        // Attachment happens below when requested, and addView throws if parent is null at that
        // point.
        View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderListBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so a failure at any of the three checks reports the right
        // resource.
        id = R.id.llEmpty;
        LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout != null) {
            id = R.id.rvOrderList;
            RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
            if (orderList != null) {
                id = R.id.swipeRefreshLayout;
                // The ID is swipeRefreshLayout, but the declared type decides the cast. The view
                // with that ID must be a SmartRefreshLayout, or ClassCastException is thrown.
                SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                    // Throws ClassCastException if the layout root is not a FrameLayout.
                    return new FragmentOrderListBinding((FrameLayout) rootView, emptyLayout, orderList, refreshLayout);
                }
            }
        }
        // Reached only after a null lookup. The message carries the resource name of that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
