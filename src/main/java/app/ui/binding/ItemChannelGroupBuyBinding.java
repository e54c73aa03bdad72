/*
 * Holds the eight child views of a group-buy product card, each found by id under a
 * ConstraintLayout root. Callers either inflate, which builds the card from item_channel_group_buy
 * and passes it to bind, or call bind directly on an existing card view. bind checks ids in the
 * order image, buy button, discount, group price, original price, name, shop, sold count, and
 * builds the holder only after all eight are found. The fields are final, so one binding stays
 * tied to one view tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_channel_group_buy layout.
 */
public final class ItemChannelGroupBuyBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts rootView to ConstraintLayout, so a view of another class
     * fails with a ClassCastException before the holder is built.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found under R.id.ivProductImage and cast to ShapeImageView; a view with that id but another
     * class fails the cast instead of reaching the missing-view error.
     */
    @NonNull
    public final ShapeImageView productImage;

    /**
     * Found under R.id.tvBuyButton and held as a TextView, not a Button.
     */
    @NonNull
    public final TextView buyButton;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView groupBuyPriceText;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final TextView productNameText;

    @NonNull
    public final TextView shopNameText;

    @NonNull
    public final TextView soldCountText;

    public ItemChannelGroupBuyBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeImageView productImage, @NonNull TextView buyButton, @NonNull TextView discountText, @NonNull TextView groupBuyPriceText, @NonNull TextView originalPriceText, @NonNull TextView productNameText, @NonNull TextView shopNameText, @NonNull TextView soldCountText) {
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
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemChannelGroupBuyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment, so the root gets no layout params from a
        // container here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChannelGroupBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens in the next
        // step so bind still gets the card root rather than the parent.
        View root = inflater.inflate(R.layout.item_channel_group_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChannelGroupBuyBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.ivProductImage;
            ShapeImageView productImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.tvBuyButton;
            TextView buyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = R.id.tvGroupBuyPrice;
            TextView groupBuyPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (groupBuyPriceText == null) {
                break missingId;
            }

            id = R.id.tvOriginalPrice;
            TextView originalPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (originalPriceText == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            TextView productNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productNameText == null) {
                break missingId;
            }

            id = R.id.tvShopName;
            TextView shopNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (shopNameText == null) {
                break missingId;
            }

            // Last lookup: getting past this check means all eight views exist, so the constructor
            // never receives a null.
            id = R.id.tvSoldCount;
            TextView soldCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (soldCountText == null) {
                break missingId;
            }

            return new ItemChannelGroupBuyBinding((ConstraintLayout) rootView, productImage, buyButton,
                    discountText, groupBuyPriceText, originalPriceText, productNameText,
                    shopNameText, soldCountText);
        }
        // Reached only through a break, with id left at the first absent view; for example a card
        // without tvDiscount reports that name even if later ids are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
