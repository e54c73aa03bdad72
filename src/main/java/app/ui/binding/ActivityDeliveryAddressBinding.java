/*
 * Holds typed references to the views of the delivery-address layout: the root LinearLayout, an
 * empty-state icon and container, the address RecyclerView and an add button. Both inflate
 * overloads build the view tree and hand it to bind. bind can also be called directly on a view
 * inflated elsewhere. It resolves every child once, so callers reach them later without further id
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ActivityDeliveryAddressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView noIcon;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView addressList;

    @NonNull
    public final TextView addButton;

    public ActivityDeliveryAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView noIcon,
            @NonNull LinearLayout emptyLayout, @NonNull RecyclerView addressList,
            @NonNull TextView addButton) {
        this.root = rootView;
        this.noIcon = noIcon;
        this.emptyLayout = emptyLayout;
        this.addressList = addressList;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, because inflate would otherwise
        // return the parent rather than the new layout. A non-null parent still supplies layout
        // params, and addView attaches the view explicitly below.
        View root = inflater.inflate(R.layout.activity_delivery_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeliveryAddressBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. When a view is missing, the break leaves id
        // holding the first absent one, in this fixed order, so the code after the block can
        // report it.
        missingId: {
            id = R.id.iv_no;
            ImageView noIcon = ViewBindings.findChildViewById(rootView, id);
            if (noIcon == null) {
                break missingId;
            }

            id = R.id.lay_empty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.rv_deliveryaddress;
            RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
            if (addressList == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; any other root class throws
            // ClassCastException here instead of the missing-view error.
            return new ActivityDeliveryAddressBinding((LinearLayout) rootView, noIcon, emptyLayout,
                    addressList, addButton);
        }
        // getResourceName turns the numeric id into a "package:type/entry" string. For example, if
        // only tv_add is absent, the message ends in "id/tv_add".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
