/*
 * Holds typed references to the views of layout_community_product_bottom: a LinearLayout root with
 * a product image, title, price symbol, price and original price. inflate creates the view tree
 * detached, adds it to the parent only when asked, then hands it to bind. bind looks up each child
 * by id in a fixed order and builds the binding only if all five are present. The binding only
 * holds references, so callers set text and images on the public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class CommunityProductBottomBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final ShapeImageView ivProductImage;
    @NonNull public final TextView tvProductOriginalPrice;
    @NonNull public final TextView tvProductPrice;
    @NonNull public final TextView tvProductPriceSymbol;
    @NonNull public final TextView tvProductTitle;

    public CommunityProductBottomBinding(
            @NonNull LinearLayout rootView,
            @NonNull ShapeImageView ivProductImage,
            @NonNull TextView tvProductOriginalPrice,
            @NonNull TextView tvProductPrice,
            @NonNull TextView tvProductPriceSymbol,
            @NonNull TextView tvProductTitle
    ) {
        this.root = rootView;
        this.ivProductImage = ivProductImage;
        this.tvProductOriginalPrice = tvProductOriginalPrice;
        this.tvProductPrice = tvProductPrice;
        this.tvProductPriceSymbol = tvProductPriceSymbol;
        this.tvProductTitle = tvProductTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommunityProductBottomBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the code after the
        // labeled block knows which resource was missing.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path;
        // running to its end returns the binding instead.
        missingId: {
        id = R.id.ivProductImage;
        ShapeImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
        if (ivProductImage == null) {
            break missingId;
        }

        id = R.id.tvProductOriginalPrice;
        TextView tvProductOriginalPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvProductOriginalPrice == null) {
            break missingId;
        }

        id = R.id.tvProductPrice;
        TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvProductPrice == null) {
            break missingId;
        }

        id = R.id.tvProductPriceSymbol;
        TextView tvProductPriceSymbol = ViewBindings.findChildViewById(rootView, id);
        if (tvProductPriceSymbol == null) {
            break missingId;
        }

        id = R.id.tvProductTitle;
        TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvProductTitle == null) {
            break missingId;
        }

        // The root is cast to LinearLayout without a check, so a root of another class throws
        // ClassCastException here even when every child was found.
        return new CommunityProductBottomBinding((LinearLayout) rootView, ivProductImage, tvProductOriginalPrice, tvProductPrice, tvProductPriceSymbol, tvProductTitle);
        }
        // Turns the numeric id into its resource name, in the form package:id/tvProductPrice, so
        // the exception names the view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommunityProductBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityProductBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done by addView below, so the returned
        // root is this layout's LinearLayout and not the parent.
        View root = inflater.inflate(R.layout.layout_community_product_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
