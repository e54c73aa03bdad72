/*
 * Holds typed references to the views of the item_shop_goods_by_type layout: a LinearLayout root
 * and twelve children. These are an add-to-cart icon, a goods image, two LinearLayout groups and
 * eight text views. Both inflate overloads end in bind, which looks up the twelve children in one
 * fixed order. bind constructs the holder only when all twelve are present, and otherwise throws a
 * NullPointerException naming the first missing id.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ShopGoodsByTypeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Plain ImageView found by ivAddCart; it is distinct from goodsImage, which is a
     * ShapeImageView.
     */
    @NonNull
    public final ImageView addCartIcon;

    @NonNull
    public final ShapeImageView goodsImage;

    /**
     * Group found by llPointsGift and typed as LinearLayout, so its view under that id must be a
     * LinearLayout or the lookup assignment throws ClassCastException.
     */
    @NonNull
    public final LinearLayout pointsGift;

    /**
     * Found by rlPriceGroup but declared as LinearLayout. The view carrying that id must therefore
     * be a LinearLayout or subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout priceGroup;

    @NonNull
    public final TextView giftLabel;

    @NonNull
    public final TextView goodsName;

    @NonNull
    public final TextView pointsValue;

    /**
     * price, priceStart and priceSymbol are three separate text views, each resolved by its own
     * id.
     */
    @NonNull
    public final TextView price;

    @NonNull
    public final TextView priceStart;

    @NonNull
    public final TextView priceSymbol;

    /**
     * tag1 and tag2 are separate text views found by tvTag1 and tvTag2, in that order.
     */
    @NonNull
    public final TextView tag1;

    @NonNull
    public final TextView tag2;

    /**
     * Parameter order matches the lookup order in bind, after root; passing the views in any other
     * order would swap fields of the same type without a compile error.
     */
    public ShopGoodsByTypeBinding(@NonNull LinearLayout root, @NonNull ImageView addCartIcon, @NonNull ShapeImageView goodsImage,
            @NonNull LinearLayout pointsGift, @NonNull LinearLayout priceGroup, @NonNull TextView giftLabel,
            @NonNull TextView goodsName, @NonNull TextView pointsValue, @NonNull TextView price,
            @NonNull TextView priceStart, @NonNull TextView priceSymbol, @NonNull TextView tag1,
            @NonNull TextView tag2) {
        this.root = root;
        this.addCartIcon = addCartIcon;
        this.goodsImage = goodsImage;
        this.pointsGift = pointsGift;
        this.priceGroup = priceGroup;
        this.giftLabel = giftLabel;
        this.goodsName = goodsName;
        this.pointsValue = pointsValue;
        this.price = price;
        this.priceStart = priceStart;
        this.priceSymbol = priceSymbol;
        this.tag1 = tag1;
        this.tag2 = tag2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShopGoodsByTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopGoodsByTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so parent only supplies layout params.
        // When attachToParent is true, parent receives addView below and must be non-null.
        View root = inflater.inflate(R.layout.item_shop_goods_by_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopGoodsByTypeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each of the twelve lookups, so the first null leaves the chain with id
        // naming that child. For example, if the first seven children are found and the price text
        // is missing, id is R.id.tvPrice at the break, and later children such as tvTag1 are never
        // looked up.
        missingId: {
            id = R.id.ivAddCart;
            // Each generic lookup is cast to its local's declared type at assignment. A view of an
            // unrelated class under any of these ids throws ClassCastException instead of
            // producing the missing-id message.
            ImageView addCartIcon = ViewBindings.findChildViewById(rootView, id);
            if (addCartIcon != null) {
                id = R.id.ivGoodsImage;
                ShapeImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
                if (goodsImage != null) {
                    id = R.id.llPointsGift;
                    LinearLayout pointsGift = ViewBindings.findChildViewById(rootView, id);
                    if (pointsGift != null) {
                        id = R.id.rlPriceGroup;
                        LinearLayout priceGroup = ViewBindings.findChildViewById(rootView, id);
                        if (priceGroup != null) {
                            id = R.id.tvGiftLabel;
                            TextView giftLabel = ViewBindings.findChildViewById(rootView, id);
                            if (giftLabel != null) {
                                id = R.id.tvGoodsName;
                                TextView goodsName = ViewBindings.findChildViewById(rootView, id);
                                if (goodsName != null) {
                                    id = R.id.tvPointsValue;
                                    TextView pointsValue = ViewBindings.findChildViewById(rootView, id);
                                    if (pointsValue != null) {
                                        id = R.id.tvPrice;
                                        TextView price = ViewBindings.findChildViewById(rootView, id);
                                        if (price != null) {
                                            id = R.id.tvPriceStart;
                                            TextView priceStart = ViewBindings.findChildViewById(rootView, id);
                                            if (priceStart != null) {
                                                id = R.id.tvPriceSymbol;
                                                TextView priceSymbol = ViewBindings.findChildViewById(rootView, id);
                                                if (priceSymbol != null) {
                                                    id = R.id.tvTag1;
                                                    TextView tag1 = ViewBindings.findChildViewById(rootView, id);
                                                    if (tag1 != null) {
                                                        id = R.id.tvTag2;
                                                        TextView tag2 = ViewBindings.findChildViewById(rootView, id);
                                                        if (tag2 != null) {
                                                            // The root is cast to LinearLayout only once all
                                                            // twelve children have been found, so a missing
                                                            // child is reported before a root of the wrong
                                                            // class.
                                                            return new ShopGoodsByTypeBinding((LinearLayout) rootView, addCartIcon, goodsImage,
                                                                    pointsGift, priceGroup, giftLabel, goodsName, pointsValue, price,
                                                                    priceStart, priceSymbol, tag1, tag2);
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
            // Only reached when a lookup returned null; a complete match has already returned.
            break missingId;
        }
        // getResourceName converts the failing numeric id into its package:type/entry name, which
        // is appended to the exception message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
