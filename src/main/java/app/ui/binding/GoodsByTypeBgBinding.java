/*
 * Binds item_goods_by_type_bg, a LinearLayout holding a goods image, name, description, price, an
 * add-to-cart image and a divider view. inflate produces a detached tree, attaches it only when
 * asked, and passes it to bind. bind resolves six children by id and throws if any is absent. The
 * divider is typed as a plain View, so a view of any class with that id satisfies the lookup.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GoodsByTypeBgBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final View divider;
    @NonNull public final ImageView ivAddCart;
    @NonNull public final ImageView ivGoodsImage;
    @NonNull public final TextView tvGoodsDesc;
    @NonNull public final TextView tvGoodsName;
    @NonNull public final TextView tvPrice;

    public GoodsByTypeBgBinding(
            @NonNull LinearLayout rootView,
            @NonNull View divider,
            @NonNull ImageView ivAddCart,
            @NonNull ImageView ivGoodsImage,
            @NonNull TextView tvGoodsDesc,
            @NonNull TextView tvGoodsName,
            @NonNull TextView tvPrice
    ) {
        this.root = rootView;
        this.divider = divider;
        this.ivAddCart = ivAddCart;
        this.ivGoodsImage = ivGoodsImage;
        this.tvGoodsDesc = tvGoodsDesc;
        this.tvGoodsName = tvGoodsName;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GoodsByTypeBgBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. Only the first missing view is reported: if both ivAddCart
        // and tvPrice are absent, the block exits at the ivAddCart check and the message names
        // ivAddCart.
        int id;
        missingId: {
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.ivAddCart;
        // The lookup is generic, so the cast to ImageView happens on assignment; a view of another
        // type with this id throws ClassCastException instead of breaking to the error path.
        ImageView ivAddCart = ViewBindings.findChildViewById(rootView, id);
        if (ivAddCart == null) {
            break missingId;
        }

        id = R.id.ivGoodsImage;
        ImageView ivGoodsImage = ViewBindings.findChildViewById(rootView, id);
        if (ivGoodsImage == null) {
            break missingId;
        }

        id = R.id.tvGoodsDesc;
        TextView tvGoodsDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvGoodsDesc == null) {
            break missingId;
        }

        id = R.id.tvGoodsName;
        TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
        if (tvGoodsName == null) {
            break missingId;
        }

        id = R.id.tvPrice;
        TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvPrice == null) {
            break missingId;
        }

        // Reached only when all six lookups succeeded, so every field of the new binding is
        // non-null.
        return new GoodsByTypeBgBinding((LinearLayout) rootView, divider, ivAddCart, ivGoodsImage,
                tvGoodsDesc, tvGoodsName, tvPrice);
        }
        // Error path: builds a message from the resource name of the id that failed and throws.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GoodsByTypeBgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsByTypeBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot true would make the inflater return the parent, not the
        // item. Passing false and calling addView separately keeps bind working on the item's own
        // root.
        View root = inflater.inflate(R.layout.item_goods_by_type_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
