/*
 * Wraps the item_local_life_shop layout with a ConstraintLayout root, exposing sixteen child views
 * (a shop image, an item icon, two LinearLayout containers and twelve TextViews) as final fields.
 * Both inflate overloads build the tree and call bind. bind looks up each child by id in a fixed
 * order and calls the constructor only after all are found. The first missing id ends binding with
 * an exception naming it. No state is kept beyond these references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ItemSyvoRaShopBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ShapeImageView shopImage;

    /**
     * A plain ImageView, unlike shopImage, which is a ShapeImageView; bind casts to these exact
     * types.
     */
    @NonNull
    public final ImageView shopItemIcon;

    @NonNull
    public final LinearLayout shopGoodsInfo;

    /**
     * Bound from llShopLikes, while shopLikesCount comes from tvShopLikes; the names differ from
     * the ids, so check the mapping in bind before renaming either.
     */
    @NonNull
    public final LinearLayout shopLikesLayout;

    @NonNull
    public final TextView shop24Hour;

    @NonNull
    public final TextView shopDistance;

    @NonNull
    public final TextView shopItemDiscount;

    @NonNull
    public final TextView shopItemName;

    @NonNull
    public final TextView shopItemPrice;

    @NonNull
    public final TextView shopLikesCount;

    @NonNull
    public final TextView shopName;

    @NonNull
    public final TextView shopNewTag;

    @NonNull
    public final TextView shopOrders;

    @NonNull
    public final TextView shopRating;

    @NonNull
    public final TextView shopSales;

    @NonNull
    public final TextView shopSelfOperated;

    /**
     * Stores seventeen views, root included, as given; only bind checks that none is null, so
     * direct callers must keep that rule themselves.
     */
    public ItemSyvoRaShopBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeImageView shopImage,
                                    @NonNull ImageView shopItemIcon, @NonNull LinearLayout shopGoodsInfo,
                                    @NonNull LinearLayout shopLikesLayout, @NonNull TextView shop24Hour,
                                    @NonNull TextView shopDistance, @NonNull TextView shopItemDiscount,
                                    @NonNull TextView shopItemName, @NonNull TextView shopItemPrice,
                                    @NonNull TextView shopLikesCount, @NonNull TextView shopName,
                                    @NonNull TextView shopNewTag, @NonNull TextView shopOrders,
                                    @NonNull TextView shopRating, @NonNull TextView shopSales,
                                    @NonNull TextView shopSelfOperated) {
        this.rootView = rootView;
        this.shopImage = shopImage;
        this.shopItemIcon = shopItemIcon;
        this.shopGoodsInfo = shopGoodsInfo;
        this.shopLikesLayout = shopLikesLayout;
        this.shop24Hour = shop24Hour;
        this.shopDistance = shopDistance;
        this.shopItemDiscount = shopItemDiscount;
        this.shopItemName = shopItemName;
        this.shopItemPrice = shopItemPrice;
        this.shopLikesCount = shopLikesCount;
        this.shopName = shopName;
        this.shopNewTag = shopNewTag;
        this.shopOrders = shopOrders;
        this.shopRating = shopRating;
        this.shopSales = shopSales;
        this.shopSelfOperated = shopSelfOperated;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSyvoRaShopBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes get no layout params and the view
        // comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSyvoRaShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The layout resource is item_local_life_shop, which does not follow the class name, so
        // edit that file when changing these views.
        View root = inflater.inflate(R.layout.item_local_life_shop, parent, false);
        if (attachToParent) {
            // Added before bind runs, so a missing view throws after the root is already in the
            // parent; attachToParent true with a null parent fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSyvoRaShopBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a null result it still holds the id that was not
        // found.
        int id;
        missingId: {
            // Lookups run in field order; if tvShopName is absent but all earlier views exist, the
            // error names tvShopName even if later views are missing as well.
            id = R.id.ivShopImage;
            ShapeImageView shopImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (shopImage != null) {
                id = R.id.ivShopItemIcon;
                ImageView shopItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (shopItemIcon != null) {
                    id = R.id.llShopGoodsInfo;
                    LinearLayout shopGoodsInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (shopGoodsInfo != null) {
                        id = R.id.llShopLikes;
                        LinearLayout shopLikesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (shopLikesLayout != null) {
                            // ViewBindings.findChildViewById searches the views under rootView; a
                            // view with the right id but another class throws ClassCastException
                            // on the cast.
                            id = R.id.tvShop24Hour;
                            TextView shop24Hour = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (shop24Hour != null) {
                                id = R.id.tvShopDistance;
                                TextView shopDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (shopDistance != null) {
                                    id = R.id.tvShopItemDiscount;
                                    TextView shopItemDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (shopItemDiscount != null) {
                                        id = R.id.tvShopItemName;
                                        TextView shopItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (shopItemName != null) {
                                            id = R.id.tvShopItemPrice;
                                            TextView shopItemPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (shopItemPrice != null) {
                                                id = R.id.tvShopLikes;
                                                TextView shopLikesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (shopLikesCount != null) {
                                                    id = R.id.tvShopName;
                                                    TextView shopName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (shopName != null) {
                                                        id = R.id.tvShopNewTag;
                                                        TextView shopNewTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (shopNewTag != null) {
                                                            id = R.id.tvShopOrders;
                                                            TextView shopOrders = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (shopOrders != null) {
                                                                id = R.id.tvShopRating;
                                                                TextView shopRating = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (shopRating != null) {
                                                                    id = R.id.tvShopSales;
                                                                    TextView shopSales = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (shopSales != null) {
                                                                        id = R.id.tvShopSelfOperated;
                                                                        TextView shopSelfOperated = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (shopSelfOperated != null) {
                                                                            // Reached only when all sixteen lookups succeeded;
                                                                            // the root must be a ConstraintLayout for this cast
                                                                            // to pass.
                                                                            return new ItemSyvoRaShopBinding((ConstraintLayout) rootView, shopImage,
                                                                                    shopItemIcon, shopGoodsInfo, shopLikesLayout, shop24Hour,
                                                                                    shopDistance, shopItemDiscount, shopItemName, shopItemPrice,
                                                                                    shopLikesCount, shopName, shopNewTag, shopOrders,
                                                                                    shopRating, shopSales, shopSelfOperated);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a null lookup, with id still naming that view.
            break missingId;
        }
        // getResourceName returns the full package:type/entry name, which ends the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
