/*
 * Binds the adapter_confirmtheorder layout, whose LinearLayout root holds twelve child views, into
 * public final fields. inflate creates the tree and passes the root to bind. bind looks up each
 * child by id in a fixed order and constructs the binding only if every one is present. On the
 * first missing id it throws NullPointerException carrying that id's resource name, and the
 * remaining ids go unchecked. The binding keeps no state except these views, which are assigned
 * once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ConfirmTheOrderItemBinding implements ViewBinding {
    /**
     * The root is the same object that getRoot returns and that bind receives. It is distinct from
     * the four LinearLayout children found beneath it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText remark;

    @NonNull
    public final ImageView shopLogo;

    @NonNull
    public final LinearLayout deliveryLayout;

    @NonNull
    public final LinearLayout deliveryTimeLayout;

    @NonNull
    public final LinearLayout remarkLayout;

    @NonNull
    public final LinearLayout couponLayout;

    @NonNull
    public final RelativeLayout cardLayout;

    @NonNull
    public final RecyclerView cartList;

    @NonNull
    public final TextView companyName;

    @NonNull
    public final TextView deliveryTime;

    @NonNull
    public final TextView freight;

    @NonNull
    public final TextView shopCouponInfo;

    /**
     * Parameters are positional, and several share a type: four LinearLayouts and four TextViews.
     * Reordering same-typed arguments at the call in bind would compile and silently assign, for
     * example, the freight view to deliveryTime. The order here must match the order bind passes.
     */
    public ConfirmTheOrderItemBinding(@NonNull LinearLayout rootView, @NonNull EditText remark,
            @NonNull ImageView shopLogo,
            @NonNull LinearLayout deliveryLayout, @NonNull LinearLayout deliveryTimeLayout,
            @NonNull LinearLayout remarkLayout, @NonNull LinearLayout couponLayout,
            @NonNull RelativeLayout cardLayout, @NonNull RecyclerView cartList,
            @NonNull TextView companyName, @NonNull TextView deliveryTime,
            @NonNull TextView freight, @NonNull TextView shopCouponInfo) {
        this.rootView = rootView;
        this.remark = remark;
        this.shopLogo = shopLogo;
        this.deliveryLayout = deliveryLayout;
        this.deliveryTimeLayout = deliveryTimeLayout;
        this.remarkLayout = remarkLayout;
        this.couponLayout = couponLayout;
        this.cardLayout = cardLayout;
        this.cartList = cartList;
        this.companyName = companyName;
        this.deliveryTime = deliveryTime;
        this.freight = freight;
        this.shopCouponInfo = shopCouponInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmTheOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmTheOrderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent but does not attach to it, so the root receives layout
        // parameters suited to that parent. addView then attaches it only when requested, which
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.adapter_confirmtheorder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmTheOrderItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a failed lookup reports the missing view's name.
        int id;
        // Twelve lookups run in sequence from et_remark to tv_shop_coupon_info, each overwriting
        // id before searching. For example, if the first eleven are found and tv_shop_coupon_info
        // is not, id ends as R.id.tv_shop_coupon_info and the break sends control to the throw. If
        // ll_delivery is missing, the eight ids after it are never looked up.
        missingId: {
            id = R.id.et_remark;
            EditText remark = ViewBindings.findChildViewById(rootView, id);
            if (remark == null) {
                break missingId;
            }

            id = R.id.iv_shop_logo;
            ImageView shopLogo = ViewBindings.findChildViewById(rootView, id);
            if (shopLogo == null) {
                break missingId;
            }

            id = R.id.ll_delivery;
            LinearLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryLayout == null) {
                break missingId;
            }

            id = R.id.ll_delivery_time;
            LinearLayout deliveryTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTimeLayout == null) {
                break missingId;
            }

            id = R.id.ll_remark;
            LinearLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
            if (remarkLayout == null) {
                break missingId;
            }

            id = R.id.ll_shop_coupon;
            LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
            if (couponLayout == null) {
                break missingId;
            }

            id = R.id.rl_shop_card;
            RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.rv_shopping_cart_item;
            RecyclerView cartList = ViewBindings.findChildViewById(rootView, id);
            if (cartList == null) {
                break missingId;
            }

            id = R.id.tv_companyname;
            TextView companyName = ViewBindings.findChildViewById(rootView, id);
            if (companyName == null) {
                break missingId;
            }

            id = R.id.tv_delivery_time;
            TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTime == null) {
                break missingId;
            }

            id = R.id.tv_freight;
            TextView freight = ViewBindings.findChildViewById(rootView, id);
            if (freight == null) {
                break missingId;
            }

            id = R.id.tv_shop_coupon_info;
            TextView shopCouponInfo = ViewBindings.findChildViewById(rootView, id);
            if (shopCouponInfo == null) {
                break missingId;
            }

            // The argument order mirrors the constructor's parameter list. The cast to
            // LinearLayout happens here, after every lookup has succeeded, so a wrong root type
            // throws ClassCastException instead of the missing-view error.
            return new ConfirmTheOrderItemBinding((LinearLayout) rootView, remark, shopLogo,
                    deliveryLayout, deliveryTimeLayout, remarkLayout, couponLayout, cardLayout,
                    cartList, companyName, deliveryTime, freight, shopCouponInfo);
        }
        // Runs only after a break. getResourceName maps the failing id to its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
