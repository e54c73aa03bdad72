package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for R.layout.item_flash_sale_goods with sixteen required child views; a view added to
 * the layout without a lookup here stays out of the binding.
 */
public final class ItemFlashSaleGoodsBinding implements b_2 {
    @o0_2 public final LinearLayout rootView;
    @o0_2 public final FrameLayout progress;
    @o0_2 public final ShapeImageView goodsImage;
    @o0_2 public final ImageView progressFire;
    @o0_2 public final FrameLayout rushBuy;
    @o0_2 public final LinearLayout tags;
    @o0_2 public final TextView goodsName;
    @o0_2 public final TextView originalPrice;
    @o0_2 public final TextView pointsValue;
    @o0_2 public final TextView price;
    @o0_2 public final TextView priceSuffix;
    @o0_2 public final TextView priceSymbol;
    @o0_2 public final TextView salesPercent;
    @o0_2 public final TextView soldOutMask;
    @o0_2 public final TextView tag1;
    @o0_2 public final TextView tag2;
    @o0_2 public final View progressFill;

    /**
     * Arguments follow the field order; the constructor does no null checks, so bind is the path
     * that guarantees every view is present.
     */
    public ItemFlashSaleGoodsBinding(@o0_2 LinearLayout rootView, @o0_2 FrameLayout progress, @o0_2 ShapeImageView goodsImage, @o0_2 ImageView progressFire, @o0_2 FrameLayout rushBuy, @o0_2 LinearLayout tags, @o0_2 TextView goodsName, @o0_2 TextView originalPrice, @o0_2 TextView pointsValue, @o0_2 TextView price, @o0_2 TextView priceSuffix, @o0_2 TextView priceSymbol, @o0_2 TextView salesPercent, @o0_2 TextView soldOutMask, @o0_2 TextView tag1, @o0_2 TextView tag2, @o0_2 View progressFill) {
        this.rootView = rootView;
        this.progress = progress;
        this.goodsImage = goodsImage;
        this.progressFire = progressFire;
        this.rushBuy = rushBuy;
        this.tags = tags;
        this.goodsName = goodsName;
        this.originalPrice = originalPrice;
        this.pointsValue = pointsValue;
        this.price = price;
        this.priceSuffix = priceSuffix;
        this.priceSymbol = priceSymbol;
        this.salesPercent = salesPercent;
        this.soldOutMask = soldOutMask;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.progressFill = progressFill;
    }

    @Override
    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ItemFlashSaleGoodsBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ItemFlashSaleGoodsBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that attachToParent alone decides whether addView runs; a
        // true value with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_flash_sale_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ItemFlashSaleGoodsBinding bind(@o0_2 View rootView) {
        int id;
        // Lookups run in field order and stop at the first null, so only one missing id is
        // reported even when several are absent.
        missingId: {
            id = R.ViewIds.flProgress;
            FrameLayout progress = (FrameLayout) c_2.a(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.ViewIds.ivGoodsImage;
            ShapeImageView goodsImage = (ShapeImageView) c_2.a(rootView, id);
            if (goodsImage == null) {
                break missingId;
            }

            id = R.ViewIds.ivProgressFire;
            ImageView progressFire = (ImageView) c_2.a(rootView, id);
            if (progressFire == null) {
                break missingId;
            }

            // The cast follows the layout element, not the ll prefix: this view must stay a
            // FrameLayout or the cast throws ClassCastException.
            id = R.ViewIds.llRushBuy;
            FrameLayout rushBuy = (FrameLayout) c_2.a(rootView, id);
            if (rushBuy == null) {
                break missingId;
            }

            id = R.ViewIds.llTags;
            LinearLayout tags = (LinearLayout) c_2.a(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.ViewIds.tvGoodsName;
            TextView goodsName = (TextView) c_2.a(rootView, id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.ViewIds.tvOriginalPrice;
            TextView originalPrice = (TextView) c_2.a(rootView, id);
            if (originalPrice == null) {
                break missingId;
            }

            id = R.ViewIds.tvPointsValue;
            TextView pointsValue = (TextView) c_2.a(rootView, id);
            if (pointsValue == null) {
                break missingId;
            }

            id = R.ViewIds.tvPrice;
            TextView price = (TextView) c_2.a(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.ViewIds.tvPriceSuffix;
            TextView priceSuffix = (TextView) c_2.a(rootView, id);
            if (priceSuffix == null) {
                break missingId;
            }

            id = R.ViewIds.tvPriceSymbol;
            TextView priceSymbol = (TextView) c_2.a(rootView, id);
            if (priceSymbol == null) {
                break missingId;
            }

            id = R.ViewIds.tvSalesPercent;
            TextView salesPercent = (TextView) c_2.a(rootView, id);
            if (salesPercent == null) {
                break missingId;
            }

            id = R.ViewIds.tvSoldOutMask;
            TextView soldOutMask = (TextView) c_2.a(rootView, id);
            if (soldOutMask == null) {
                break missingId;
            }

            id = R.ViewIds.tvTag1;
            TextView tag1 = (TextView) c_2.a(rootView, id);
            if (tag1 == null) {
                break missingId;
            }

            id = R.ViewIds.tvTag2;
            TextView tag2 = (TextView) c_2.a(rootView, id);
            if (tag2 == null) {
                break missingId;
            }

            id = R.ViewIds.vProgressFill;
            // No cast here, so any view type in the layout satisfies this field.
            View progressFill = c_2.a(rootView, id);
            if (progressFill == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new ItemFlashSaleGoodsBinding(
                (LinearLayout) rootView, progress, goodsImage, progressFire, rushBuy, tags, goodsName, 
                originalPrice, pointsValue, price, priceSuffix, priceSymbol, salesPercent, soldOutMask, 
                tag1, tag2, progressFill);
        }

        // Resolves the id to its resource name so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
