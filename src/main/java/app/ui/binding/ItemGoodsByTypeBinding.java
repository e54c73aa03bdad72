/*
 * Binds the item_goods_by_type product row: a LinearLayout root with a shaped goods image, a
 * points-gift block, a price group and nine text views. The text views cover the buy button, gift
 * label, name, points, price, price start, price symbol and two tags. bind resolves twelve ids in
 * a fixed order, each nested inside the previous success, and builds the binding only when all are
 * found; otherwise it throws with the first missing id. The inflate overloads create the view tree
 * and delegate to bind.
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

// viewbinding 视图绑定 对应的 item 布局

public final class ItemGoodsByTypeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ShapeImageView goodsImage; // 注意：id 是 ivGoodsImage

    @NonNull
    public final LinearLayout giftLayout; // 注意：id 是 llPointsGift

    /**
     * The layout element with id rlPriceGroup must be a LinearLayout or subclass; otherwise the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout priceGroup; // 注意：id 是 rlPriceGroup

    @NonNull
    public final TextView buyNow; // 注意：id 是 tvBuyNow

    @NonNull
    public final TextView giftLabel; // 注意：id 是 tvGiftLabel

    @NonNull
    public final TextView goodsName; // 注意：id 是 tvGoodsName

    @NonNull
    public final TextView pointsValue; // 注意：id 是 tvPointsValue

    @NonNull
    public final TextView price; // 注意：id 是 tvPrice

    @NonNull
    public final TextView priceStart; // 注意：id 是 tvPriceStart

    @NonNull
    public final TextView priceSymbol; // 注意：id 是 tvPriceSymbol

    @NonNull
    public final TextView tag1; // 注意：id 是 tvTag1

    @NonNull
    public final TextView tag2; // 注意：id 是 tvTag2

    /**
     * Thirteen parameters in the same order as the fields. bind passes them by position, so
     * reordering either list without the other silently swaps views of the same type, for instance
     * price and priceStart.
     */
    public ItemGoodsByTypeBinding(
            @NonNull LinearLayout root,
            @NonNull ShapeImageView goodsImage,
            @NonNull LinearLayout giftLayout,
            @NonNull LinearLayout priceGroup,
            @NonNull TextView buyNow,
            @NonNull TextView giftLabel,
            @NonNull TextView goodsName,
            @NonNull TextView pointsValue,
            @NonNull TextView price,
            @NonNull TextView priceStart,
            @NonNull TextView priceSymbol,
            @NonNull TextView tag1,
            @NonNull TextView tag2) {
        super();
        this.root = root;
        this.goodsImage = goodsImage;
        this.giftLayout = giftLayout;
        this.priceGroup = priceGroup;
        this.buyNow = buyNow;
        this.giftLabel = giftLabel;
        this.goodsName = goodsName;
        this.pointsValue = pointsValue;
        this.price = price;
        this.priceStart = priceStart;
        this.priceSymbol = priceSymbol;
        this.tag1 = tag1;
        this.tag2 = tag2;
    }

    @Override@NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGoodsByTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGoodsByTypeBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false even when a parent is given. The parent is only used for layout params,
        // and attachToParent true adds the root afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_goods_by_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGoodsByTypeBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress; after any null result it is left pointing at
        // that view's id.
        int id;
        id = R.id.ivGoodsImage;
        // This is the first lookup; if ivGoodsImage is absent, none of the other eleven ids are
        // tried.
        ShapeImageView goodsImage = ViewBindings.findChildViewById(view, id);
        if (goodsImage != null) {
            id = R.id.llPointsGift;
            LinearLayout giftLayout = ViewBindings.findChildViewById(view, id);
            if (giftLayout != null) {
                id = R.id.rlPriceGroup;
                LinearLayout priceGroup = ViewBindings.findChildViewById(view, id);
                if (priceGroup != null) {
                    id = R.id.tvBuyNow;
                    TextView buyNow = ViewBindings.findChildViewById(view, id);
                    if (buyNow != null) {
                        id = R.id.tvGiftLabel;
                        TextView giftLabel = ViewBindings.findChildViewById(view, id);
                        if (giftLabel != null) {
                            id = R.id.tvGoodsName;
                            TextView goodsName = ViewBindings.findChildViewById(view, id);
                            if (goodsName != null) {
                                id = R.id.tvPointsValue;
                                TextView pointsValue = ViewBindings.findChildViewById(view, id);
                                if (pointsValue != null) {
                                    id = R.id.tvPrice;
                                    TextView price = ViewBindings.findChildViewById(view, id);
                                    if (price != null) {
                                        id = R.id.tvPriceStart;
                                        TextView priceStart = ViewBindings.findChildViewById(view, id);
                                        if (priceStart != null) {
                                            id = R.id.tvPriceSymbol;
                                            TextView priceSymbol = ViewBindings.findChildViewById(view, id);
                                            if (priceSymbol != null) {
                                                id = R.id.tvTag1;
                                                TextView tag1 = ViewBindings.findChildViewById(view, id);
                                                if (tag1 != null) {
                                                    id = R.id.tvTag2;
                                                    TextView tag2 = ViewBindings.findChildViewById(view, id);
                                                    if (tag2 != null) {
                                                        // Reached only after all twelve lookups return
                                                        // non-null; the root cast fails with
                                                        // ClassCastException if the layout's top element is
                                                        // not a LinearLayout.
                                                        return new ItemGoodsByTypeBinding((LinearLayout) view, goodsImage, giftLayout, priceGroup, buyNow, giftLabel, goodsName, pointsValue, price, priceStart, priceSymbol, tag1, tag2);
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
        // Example: with tvPrice missing, the seven lookups before it succeed, id equals
        // R.id.tvPrice, and the message carries that id's resource name.
        final String diff = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(diff));
    }
}
