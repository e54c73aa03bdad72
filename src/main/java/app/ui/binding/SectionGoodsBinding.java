/*
 * Binds item_section2_goods: a LinearLayout root with ten required children, among them two
 * ShapeImageViews, two inner LinearLayouts and five TextViews. inflate builds the tree, and bind
 * looks up each child by id in a fixed order, stopping at the first one absent with an exception.
 * The constructor stores the found views in final fields that stay fixed for the life of the
 * object.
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

public final class SectionGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Kept as a plain View, so the lookup accepts any widget type under the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * Same type as goodsImage. The two are told apart only by their ids, ivAddCart and ivGoodsImage,
   * in bind.
   */
  @NonNull
  public final ShapeImageView addCartButton;

  @NonNull
  public final ShapeImageView goodsImage;

  @NonNull
  public final LinearLayout goodsContent;

  @NonNull
  public final LinearLayout pointsGift;

  @NonNull
  public final TextView goodsDesc;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView pointsValue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceSymbol;

  /**
   * Arguments are positional: two ShapeImageViews, two LinearLayouts and five TextViews appear
   * side by side, so swapped arguments compile silently. Keep this order in step with the call in
   * bind. No runtime null checks are made.
   */
  public SectionGoodsBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ShapeImageView addCartButton, @NonNull ShapeImageView goodsImage,
      @NonNull LinearLayout goodsContent, @NonNull LinearLayout pointsGift,
      @NonNull TextView goodsDesc, @NonNull TextView goodsName, @NonNull TextView pointsValue,
      @NonNull TextView price, @NonNull TextView priceSymbol) {
    this.root = rootView;
    this.divider = divider;
    this.addCartButton = addCartButton;
    this.goodsImage = goodsImage;
    this.goodsContent = goodsContent;
    this.pointsGift = pointsGift;
    this.goodsDesc = goodsDesc;
    this.goodsName = goodsName;
    this.pointsValue = pointsValue;
    this.price = price;
    this.priceSymbol = priceSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SectionGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes unapplied until the view joins a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item root rather than the parent. attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_section2_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionGoodsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so the exception after the block names the first
    // missing child. For example, if tvGoodsName is absent, the lookup stops there and
    // tvPointsValue, tvPrice and tvPriceSymbol are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivAddCart;
      // findChildViewById infers the type from this assignment, so a view under ivAddCart that is
      // not a ShapeImageView throws ClassCastException here rather than reporting a missing view.
      ShapeImageView addCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addCartButton == null) {
        break missingId;
      }

      id = R.id.ivGoodsImage;
      ShapeImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.llGoodsContent;
      LinearLayout goodsContent = ViewBindings.findChildViewById(rootView, id);
      if (goodsContent == null) {
        break missingId;
      }

      id = R.id.llPointsGift;
      LinearLayout pointsGift = ViewBindings.findChildViewById(rootView, id);
      if (pointsGift == null) {
        break missingId;
      }

      id = R.id.tvGoodsDesc;
      TextView goodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (goodsDesc == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tvPointsValue;
      TextView pointsValue = ViewBindings.findChildViewById(rootView, id);
      if (pointsValue == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvPriceSymbol;
      TextView priceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (priceSymbol == null) {
        break missingId;
      }

      // The root is cast only after all ten children resolve, and the argument order must match
      // the constructor's parameter order.
      return new SectionGoodsBinding((LinearLayout) rootView, divider, addCartButton, goodsImage,
          goodsContent, pointsGift, goodsDesc, goodsName, pointsValue, price, priceSymbol);
    }
    // getResourceName gives the package:type/entry string, so the message ends with the entry name
    // of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
