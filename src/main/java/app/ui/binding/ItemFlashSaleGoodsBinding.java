/*
 * Gives typed access to the 16 child views of the item_flash_sale_goods layout: one shaped image,
 * one plain image, ten text views, two frame containers, one linear container and one untyped
 * View. inflate builds the tree, then bind resolves every child by id and wraps them with the
 * LinearLayout root. Binding is all or nothing: if any single id is absent, no object is returned
 * and the exception names that id. Callers hold the returned binding and write to its fields
 * directly.
 */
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFlashSaleGoodsBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * Resolved from R.id.flProgress. It shares this layout with progressFire and progressFill, the
     * other pieces bound from ids carrying the progress name.
     */
    @NonNull public final FrameLayout progress;
    @NonNull public final ShapeImageView goodsImage;
    @NonNull public final ImageView progressFire;
    /**
     * Typed as FrameLayout even though its id is llRushBuy. The field type follows the cast in
     * bind, not the id prefix, so the layout must declare a FrameLayout here.
     */
    @NonNull public final FrameLayout rushBuy;
    @NonNull public final LinearLayout tags;
    @NonNull public final TextView goodsName;
    @NonNull public final TextView originalPrice;
    @NonNull public final TextView pointsValue;
    @NonNull public final TextView price;
    @NonNull public final TextView priceSuffix;
    @NonNull public final TextView priceSymbol;
    @NonNull public final TextView salesPercent;
    @NonNull public final TextView soldOutMask;
    @NonNull public final TextView tag1;
    @NonNull public final TextView tag2;
    /**
     * Held as plain View because bind does not cast it, so only View methods are available without
     * a further cast.
     */
    @NonNull public final View progressFill;

    /**
     * Most of these arguments are TextViews, so swapping two of them still compiles but wires the
     * wrong view to a field. The order must match the call at the end of bind.
     */
    public ItemFlashSaleGoodsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout progress, @NonNull ShapeImageView goodsImage, @NonNull ImageView progressFire, @NonNull FrameLayout rushBuy, @NonNull LinearLayout tags, @NonNull TextView goodsName, @NonNull TextView originalPrice, @NonNull TextView pointsValue, @NonNull TextView price, @NonNull TextView priceSuffix, @NonNull TextView priceSymbol, @NonNull TextView salesPercent, @NonNull TextView soldOutMask, @NonNull TextView tag1, @NonNull TextView tag2, @NonNull View progressFill) {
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
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFlashSaleGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFlashSaleGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for its layout params but is never attached by the
        // inflater itself. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_flash_sale_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFlashSaleGoodsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, and the first absent id is the one reported. For
        // example, if both tvTag1 and tvTag2 are missing, the message names tvTag1 because the
        // block is left before tvTag2 is checked.
        missingId: {
            id = R.id.flProgress;
            FrameLayout progress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.ivGoodsImage;
            ShapeImageView goodsImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (goodsImage == null) {
                break missingId;
            }

            id = R.id.ivProgressFire;
            ImageView progressFire = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (progressFire == null) {
                break missingId;
            }

            id = R.id.llRushBuy;
            // If the layout declares this id as another widget type, this cast throws
            // ClassCastException instead of reaching the missing-view path.
            FrameLayout rushBuy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rushBuy == null) {
                break missingId;
            }

            id = R.id.llTags;
            LinearLayout tags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.tvGoodsName;
            TextView goodsName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (goodsName == null) {
                break missingId;
            }

            id = R.id.tvOriginalPrice;
            TextView originalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (originalPrice == null) {
                break missingId;
            }

            id = R.id.tvPointsValue;
            TextView pointsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pointsValue == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.tvPriceSuffix;
            TextView priceSuffix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceSuffix == null) {
                break missingId;
            }

            id = R.id.tvPriceSymbol;
            TextView priceSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceSymbol == null) {
                break missingId;
            }

            id = R.id.tvSalesPercent;
            TextView salesPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (salesPercent == null) {
                break missingId;
            }

            id = R.id.tvSoldOutMask;
            TextView soldOutMask = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (soldOutMask == null) {
                break missingId;
            }

            id = R.id.tvTag1;
            TextView tag1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tag1 == null) {
                break missingId;
            }

            id = R.id.tvTag2;
            TextView tag2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tag2 == null) {
                break missingId;
            }

            id = R.id.vProgressFill;
            // There is no cast, so any view type carrying vProgressFill is accepted.
            View progressFill = ViewBindings.findChildViewById(rootView, id);
            if (progressFill == null) {
                break missingId;
            }

            // Reached only when all 16 lookups succeeded. The root must be a LinearLayout for this
            // cast to pass.
            return new ItemFlashSaleGoodsBinding(
                (LinearLayout) rootView, progress, goodsImage, progressFire, rushBuy, tags, goodsName, 
                originalPrice, pointsValue, price, priceSuffix, priceSymbol, salesPercent, soldOutMask, 
                tag1, tag2, progressFill);
        }

        // id still holds the value from the lookup that broke out of the block, so the message
        // names exactly one missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
