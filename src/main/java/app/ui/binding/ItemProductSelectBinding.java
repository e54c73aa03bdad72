/*
 * Binds one product-selection row. The row is a LinearLayout holding a shaped goods image, name,
 * gift-points text, price shown through separate symbol, amount and suffix views, a send text and
 * three tag texts. inflate produces the row's view tree, and bind pulls ten child views out of it
 * in a fixed order. The binding is built only when all ten are present, so every field is non-null
 * once an instance exists.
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

public final class ItemProductSelectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ShapeImageView goodsImage;

    @NonNull
    public final TextView giftPoints;

    @NonNull
    public final TextView goodsName;

    /**
     * The price amount has its own view, apart from priceSymbol and priceSuffix, so each part can
     * be set or styled on its own.
     */
    @NonNull
    public final TextView price;

    @NonNull
    public final TextView priceSuffix;

    @NonNull
    public final TextView priceSymbol;

    @NonNull
    public final TextView send;

    @NonNull
    public final TextView tag1;

    @NonNull
    public final TextView tag2;

    @NonNull
    public final TextView tag3;

    public ItemProductSelectBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView goodsImage,
            @NonNull TextView giftPoints, @NonNull TextView goodsName, @NonNull TextView price,
            @NonNull TextView priceSuffix, @NonNull TextView priceSymbol, @NonNull TextView send,
            @NonNull TextView tag1, @NonNull TextView tag2, @NonNull TextView tag3) {
        this.root = rootView;
        this.goodsImage = goodsImage;
        this.giftPoints = giftPoints;
        this.goodsName = goodsName;
        this.price = price;
        this.priceSuffix = priceSuffix;
        this.priceSymbol = priceSymbol;
        this.send = send;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the row is inflated detached and without layout params from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProductSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row itself; attaching, when asked,
        // happens through addView so bind still receives the row.
        View root = inflater.inflate(R.layout.item_product_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProductSelectBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so a break carries the id of the first missing view to the
        // code after the block.
        missingId: {
            id = R.id.ivGoodsImage;
            // The result is cast to ShapeImageView through the local's type; a plain ImageView
            // under this id would throw ClassCastException.
            ShapeImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
            if (goodsImage == null) {
                break missingId;
            }

            id = R.id.tvGiftPoints;
            TextView giftPoints = ViewBindings.findChildViewById(rootView, id);
            if (giftPoints == null) {
                break missingId;
            }

            id = R.id.tvGoodsName;
            TextView goodsName = ViewBindings.findChildViewById(rootView, id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.tvPriceSuffix;
            TextView priceSuffix = ViewBindings.findChildViewById(rootView, id);
            if (priceSuffix == null) {
                break missingId;
            }

            id = R.id.tvPriceSymbol;
            TextView priceSymbol = ViewBindings.findChildViewById(rootView, id);
            if (priceSymbol == null) {
                break missingId;
            }

            id = R.id.tvSend;
            TextView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            // All three tag views are required, so a layout that defines only two of them fails
            // binding.
            id = R.id.tvTag1;
            TextView tag1 = ViewBindings.findChildViewById(rootView, id);
            if (tag1 == null) {
                break missingId;
            }

            id = R.id.tvTag2;
            TextView tag2 = ViewBindings.findChildViewById(rootView, id);
            if (tag2 == null) {
                break missingId;
            }

            id = R.id.tvTag3;
            TextView tag3 = ViewBindings.findChildViewById(rootView, id);
            if (tag3 == null) {
                break missingId;
            }

            // The cast requires the row's root to be a LinearLayout.
            return new ItemProductSelectBinding((LinearLayout) rootView, goodsImage, giftPoints,
                    goodsName, price, priceSuffix, priceSymbol, send, tag1, tag2, tag3);
        }
        // If tvTag1 exists but tvTag2 does not, the block breaks with id equal to R.id.tvTag2,
        // tvTag3 is never checked, and the exception names "id/tvTag2".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
