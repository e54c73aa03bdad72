/*
 * Collects the ten views of the item_hot_goods_card layout: a LinearLayout card with a goods
 * picture, name, brief, price with symbol and suffix, gift points and a row of tags in a
 * HorizontalScrollView. The root is kept in a field named root, which getRoot returns. inflate
 * feeds the inflated card to bind, which resolves nine child IDs one after another and builds the
 * binding only when every one is found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing ID. Field names drop the ID prefixes, so ivGoodsPic lands in
 * goodsPic and hsvTags in scrollTags.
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

public final class HotGoodsCardBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout flexTags;
    @NonNull public final android.widget.HorizontalScrollView scrollTags;
    @NonNull public final ShapeImageView goodsPic;
    @NonNull public final TextView giftPoints;
    @NonNull public final TextView goodsBrief;
    @NonNull public final TextView goodsName;
    @NonNull public final TextView goodsPrice;
    @NonNull public final TextView priceSuffix;
    @NonNull public final TextView priceSymbol;

    /**
     * Six of the arguments are TextViews matched by position only: giftPoints, goodsBrief,
     * goodsName, goodsPrice, priceSuffix, priceSymbol. Swapping two of them compiles but binds a
     * field to the wrong view, so keep this order in step with the call in bind.
     */
    public HotGoodsCardBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout flexTags,
            @NonNull android.widget.HorizontalScrollView scrollTags,
            @NonNull ShapeImageView goodsPic,
            @NonNull TextView giftPoints, @NonNull TextView goodsBrief,
            @NonNull TextView goodsName, @NonNull TextView goodsPrice,
            @NonNull TextView priceSuffix, @NonNull TextView priceSymbol) {
        this.root = root; this.flexTags = flexTags; this.scrollTags = scrollTags;
        this.goodsPic = goodsPic; this.giftPoints = giftPoints; this.goodsBrief = goodsBrief;
        this.goodsName = goodsName; this.goodsPrice = goodsPrice;
        this.priceSuffix = priceSuffix; this.priceSymbol = priceSymbol;
    }

    @Override @NonNull public LinearLayout getRoot() { return root; }

    @NonNull
    public static HotGoodsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HotGoodsCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here. Attaching happens on the next line
        // so that bind always receives the card root itself rather than parent, which
        // LayoutInflater would return if attachToRoot were true.
        View root = inflater.inflate(R.layout.item_hot_goods_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HotGoodsCardBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id before the search, so after a failed one id still names the
        // absent view. If tvGoodsPrice is missing, the lookups from flexTags through tvGoodsName
        // succeed, the chain stops at tvGoodsPrice, and the exception reports that name without
        // checking the two price views after it.
        int id;
        id = R.id.flexTags;
        LinearLayout flexTags = ViewBindings.findChildViewById(rootView, id);
        if (flexTags != null) {
            id = R.id.hsvTags;
            android.widget.HorizontalScrollView hsvTags = ViewBindings.findChildViewById(rootView, id);
            if (hsvTags != null) {
                id = R.id.ivGoodsPic;
                ShapeImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
                if (ivGoodsPic != null) {
                    id = R.id.tvGiftPoints;
                    TextView tvGiftPoints = ViewBindings.findChildViewById(rootView, id);
                    if (tvGiftPoints != null) {
                        id = R.id.tvGoodsBrief;
                        TextView tvGoodsBrief = ViewBindings.findChildViewById(rootView, id);
                        if (tvGoodsBrief != null) {
                            id = R.id.tvGoodsName;
                            TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
                            if (tvGoodsName != null) {
                                id = R.id.tvGoodsPrice;
                                TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
                                if (tvGoodsPrice != null) {
                                    id = R.id.tvGoodsPriceSuffix;
                                    TextView tvGoodsPriceSuffix = ViewBindings.findChildViewById(rootView, id);
                                    if (tvGoodsPriceSuffix != null) {
                                        id = R.id.tvGoodsPriceSymbol;
                                        TextView tvGoodsPriceSymbol = ViewBindings.findChildViewById(rootView, id);
                                        if (tvGoodsPriceSymbol != null) {
                                            return new HotGoodsCardBinding(
                                                    (LinearLayout) rootView,
                                                    flexTags, hsvTags,
                                                    ivGoodsPic,
                                                    tvGiftPoints, tvGoodsBrief,
                                                    tvGoodsName, tvGoodsPrice,
                                                    tvGoodsPriceSuffix, tvGoodsPriceSymbol);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
