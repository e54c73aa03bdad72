package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * View binding for the item_channel_group_buy layout.
 */
public final class ItemChannelGroupBuyBinding implements o4.b_2 {
    @d.o0_2
    public final ConstraintLayout root;

    @d.o0_2
    public final ShapeImageView productImage;

    @d.o0_2
    public final TextView buyButton;

    @d.o0_2
    public final TextView discountText;

    @d.o0_2
    public final TextView groupBuyPriceText;

    @d.o0_2
    public final TextView originalPriceText;

    @d.o0_2
    public final TextView productNameText;

    @d.o0_2
    public final TextView shopNameText;

    @d.o0_2
    public final TextView soldCountText;

    /**
     * Seven of these parameters are TextViews in a row. Swapping two still compiles but binds the
     * wrong view, so keep the order in step with bind.
     */
    public ItemChannelGroupBuyBinding(@d.o0_2 ConstraintLayout rootView, @d.o0_2 ShapeImageView productImage, @d.o0_2 TextView buyButton, @d.o0_2 TextView discountText, @d.o0_2 TextView groupBuyPriceText, @d.o0_2 TextView originalPriceText, @d.o0_2 TextView productNameText, @d.o0_2 TextView shopNameText, @d.o0_2 TextView soldCountText) {
        this.root = rootView;
        this.productImage = productImage;
        this.buyButton = buyButton;
        this.discountText = discountText;
        this.groupBuyPriceText = groupBuyPriceText;
        this.originalPriceText = originalPriceText;
        this.productNameText = productNameText;
        this.shopNameText = shopNameText;
        this.soldCountText = soldCountText;
    }

    @Override
    @d.o0_2
    public ConstraintLayout getRoot() {
        return root;
    }

    @d.o0_2
    public static ItemChannelGroupBuyBinding inflate(@d.o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @d.o0_2
    public static ItemChannelGroupBuyBinding inflate(@d.o0_2 LayoutInflater inflater, @d.q0_2 ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the layout root itself, which bind needs. A non-null parent only
        // provides its layout params.
        View root = inflater.inflate(R.layout.item_channel_group_buy, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @d.o0_2
    public static ItemChannelGroupBuyBinding bind(@d.o0_2 View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        // Ids are checked in this order, from ivProductImage to tvSoldCount. When several are
        // missing, only the first absent one is reported.
        missingId: {
            id = R.id.ivProductImage;
            // If ivProductImage is some other view type, this throws ClassCastException instead of
            // the missing-view error.
            ShapeImageView productImage = (ShapeImageView) o4.c_2.a(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.tvBuyButton;
            TextView buyButton = (TextView) o4.c_2.a(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView discountText = (TextView) o4.c_2.a(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = R.id.tvGroupBuyPrice;
            TextView groupBuyPriceText = (TextView) o4.c_2.a(rootView, id);
            if (groupBuyPriceText == null) {
                break missingId;
            }

            id = R.id.tvOriginalPrice;
            TextView originalPriceText = (TextView) o4.c_2.a(rootView, id);
            if (originalPriceText == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            TextView productNameText = (TextView) o4.c_2.a(rootView, id);
            if (productNameText == null) {
                break missingId;
            }

            id = R.id.tvShopName;
            TextView shopNameText = (TextView) o4.c_2.a(rootView, id);
            if (shopNameText == null) {
                break missingId;
            }

            id = R.id.tvSoldCount;
            TextView soldCountText = (TextView) o4.c_2.a(rootView, id);
            if (soldCountText == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemChannelGroupBuyBinding((ConstraintLayout) rootView, productImage, buyButton,
                    discountText, groupBuyPriceText, originalPriceText, productNameText,
                    shopNameText, soldCountText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
