/*
 * Binds the views of the dialog_buy_now layout to typed final fields, so callers can reach each
 * child without looking it up themselves. Callers get an instance from inflate, which builds the
 * view tree and hands its root to bind, or from bind directly on a tree that already exists. bind
 * looks up all 25 child views in a fixed order and throws an exception naming the first id it
 * cannot find. Only when every lookup succeeds does it call the constructor, and the fields never
 * change after that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * bind builds an instance only after all 25 lookups return non-null views, so an instance from
 * bind or inflate has no null fields.
 */
public final class BuyNowDialogBinding implements ViewBinding {
  /**
   * This is the inflated root itself, not a looked-up child; bind casts the root view to
   * LinearLayout, so a layout with a different root type fails with ClassCastException there.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.iv_goods as a ShapeImageView, not a plain ImageView, so the layout must
   * declare that class or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeImageView goodsImage;

  @NonNull
  public final LinearLayout attributeContainer;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final LinearLayout goodsInfoContainer;

  /**
   * Bound from R.id.llPointsGift; the ids in bind mix camel case and underscores and must match
   * the layout exactly.
   */
  @NonNull
  public final LinearLayout pointsGiftContainer;

  @NonNull
  public final LinearLayout specSectionContainer;

  /**
   * A NestedScrollView bound from R.id.sv_dialog_content.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final TextView buyNowText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView dialogNumText;

  @NonNull
  public final TextView dialogPointsText;

  @NonNull
  public final TextView giftLabelText;

  @NonNull
  public final TextView goodColorText;

  @NonNull
  public final TextView goodNameText;

  @NonNull
  public final TextView goodsLimitText;

  @NonNull
  public final TextView goodsNumText;

  @NonNull
  public final TextView goodsOriginalPriceText;

  @NonNull
  public final TextView goodsPriceText;

  @NonNull
  public final TextView increaseGoodsNumText;

  @NonNull
  public final TextView pointsValueText;

  @NonNull
  public final TextView priceSuffixText;

  @NonNull
  public final TextView priceSymbolText;

  @NonNull
  public final TextView reduceGoodsNumText;

  /**
   * Typed as plain View, so the layout may use any view class for R.id.view_bottom_safe_space
   * without breaking the lookup.
   */
  @NonNull
  public final View bottomSafeSpace;

  /**
   * Stores views that are already resolved, with no checks of its own; bind passes its arguments
   * in this exact order, so adding a view means changing the fields, this signature and the call
   * in bind together.
   */
  public BuyNowDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView goodsImage, @NonNull LinearLayout attributeContainer,
      @NonNull LinearLayout buttonsContainer, @NonNull LinearLayout goodsInfoContainer,
      @NonNull LinearLayout pointsGiftContainer,
      @NonNull LinearLayout specSectionContainer, @NonNull NestedScrollView contentScroll,
      @NonNull TextView addToCartText, @NonNull TextView buyNowText,
      @NonNull TextView confirmText, @NonNull TextView dialogNumText,
      @NonNull TextView dialogPointsText, @NonNull TextView giftLabelText,
      @NonNull TextView goodColorText, @NonNull TextView goodNameText,
      @NonNull TextView goodsLimitText, @NonNull TextView goodsNumText,
      @NonNull TextView goodsOriginalPriceText, @NonNull TextView goodsPriceText,
      @NonNull TextView increaseGoodsNumText, @NonNull TextView pointsValueText,
      @NonNull TextView priceSuffixText, @NonNull TextView priceSymbolText,
      @NonNull TextView reduceGoodsNumText, @NonNull View bottomSafeSpace) {
    this.root = rootView;
    this.goodsImage = goodsImage;
    this.attributeContainer = attributeContainer;
    this.buttonsContainer = buttonsContainer;
    this.goodsInfoContainer = goodsInfoContainer;
    this.pointsGiftContainer = pointsGiftContainer;
    this.specSectionContainer = specSectionContainer;
    this.contentScroll = contentScroll;
    this.addToCartText = addToCartText;
    this.buyNowText = buyNowText;
    this.confirmText = confirmText;
    this.dialogNumText = dialogNumText;
    this.dialogPointsText = dialogPointsText;
    this.giftLabelText = giftLabelText;
    this.goodColorText = goodColorText;
    this.goodNameText = goodNameText;
    this.goodsLimitText = goodsLimitText;
    this.goodsNumText = goodsNumText;
    this.goodsOriginalPriceText = goodsOriginalPriceText;
    this.goodsPriceText = goodsPriceText;
    this.increaseGoodsNumText = increaseGoodsNumText;
    this.pointsValueText = pointsValueText;
    this.priceSuffixText = priceSuffixText;
    this.priceSymbolText = priceSymbolText;
    this.reduceGoodsNumText = reduceGoodsNumText;
    this.bottomSafeSpace = bottomSafeSpace;
  }

  /**
   * Returns the LinearLayout given to the constructor, meeting the ViewBinding contract with a
   * narrower return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static BuyNowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and added afterwards with addView, so
   * bind receives the layout's own root and not the parent, which inflate returns when attaching.
   * parent may be null only when attachToParent is false; otherwise addView is called on null and
   * throws NullPointerException.
   */
  @NonNull
  public static BuyNowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even when not attaching lets the inflater build the root's layout params from
    // that parent.
    View root = inflater.inflate(R.layout.dialog_buy_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a dialog_buy_now tree; views are checked in field order, and the
   * check stops at the first one missing.
   */
  @NonNull
  public static BuyNowDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break skips the return and jumps to the throw below, with id still holding the id that
    // was not found. For example, if tv_confirm is missing, the nine earlier lookups succeed and
    // the message names tv_confirm, even if later views are missing too.
    missingId: {
      id = R.id.iv_goods;
      ShapeImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.ll_dialog_attribute_container;
      LinearLayout attributeContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributeContainer == null) {
        break missingId;
      }

      id = R.id.ll_dialog_buttons;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.ll_goods_info;
      LinearLayout goodsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodsInfoContainer == null) {
        break missingId;
      }

      id = R.id.llPointsGift;
      LinearLayout pointsGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsGiftContainer == null) {
        break missingId;
      }

      id = R.id.ll_spec_section;
      LinearLayout specSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (specSectionContainer == null) {
        break missingId;
      }

      id = R.id.sv_dialog_content;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.tv_add_to_cart;
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView buyNowText = ViewBindings.findChildViewById(rootView, id);
      if (buyNowText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_num;
      TextView dialogNumText = ViewBindings.findChildViewById(rootView, id);
      if (dialogNumText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_points;
      TextView dialogPointsText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPointsText == null) {
        break missingId;
      }

      id = R.id.tvGiftLabel;
      TextView giftLabelText = ViewBindings.findChildViewById(rootView, id);
      if (giftLabelText == null) {
        break missingId;
      }

      id = R.id.tv_good_color;
      TextView goodColorText = ViewBindings.findChildViewById(rootView, id);
      if (goodColorText == null) {
        break missingId;
      }

      id = R.id.tv_good_name;
      TextView goodNameText = ViewBindings.findChildViewById(rootView, id);
      if (goodNameText == null) {
        break missingId;
      }

      id = R.id.tv_goods_limit;
      TextView goodsLimitText = ViewBindings.findChildViewById(rootView, id);
      if (goodsLimitText == null) {
        break missingId;
      }

      id = R.id.tv_goods_num;
      TextView goodsNumText = ViewBindings.findChildViewById(rootView, id);
      if (goodsNumText == null) {
        break missingId;
      }

      id = R.id.tv_goods_original_price;
      TextView goodsOriginalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (goodsOriginalPriceText == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView goodsPriceText = ViewBindings.findChildViewById(rootView, id);
      if (goodsPriceText == null) {
        break missingId;
      }

      id = R.id.tv_increase_goods_num;
      TextView increaseGoodsNumText = ViewBindings.findChildViewById(rootView, id);
      if (increaseGoodsNumText == null) {
        break missingId;
      }

      id = R.id.tvPointsValue;
      TextView pointsValueText = ViewBindings.findChildViewById(rootView, id);
      if (pointsValueText == null) {
        break missingId;
      }

      id = R.id.tv_price_suffix;
      TextView priceSuffixText = ViewBindings.findChildViewById(rootView, id);
      if (priceSuffixText == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      TextView priceSymbolText = ViewBindings.findChildViewById(rootView, id);
      if (priceSymbolText == null) {
        break missingId;
      }

      id = R.id.tv_reduce_goods_num;
      TextView reduceGoodsNumText = ViewBindings.findChildViewById(rootView, id);
      if (reduceGoodsNumText == null) {
        break missingId;
      }

      id = R.id.view_bottom_safe_space;
      View bottomSafeSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSafeSpace == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views; rootView is cast without a prior check,
      // so a root that is not a LinearLayout throws ClassCastException here.
      return new BuyNowDialogBinding((LinearLayout) rootView, goodsImage, attributeContainer,
          buttonsContainer, goodsInfoContainer, pointsGiftContainer, specSectionContainer,
          contentScroll, addToCartText, buyNowText, confirmText, dialogNumText, dialogPointsText,
          giftLabelText, goodColorText, goodNameText, goodsLimitText, goodsNumText,
          goodsOriginalPriceText, goodsPriceText, increaseGoodsNumText, pointsValueText,
          priceSuffixText, priceSymbolText, reduceGoodsNumText, bottomSafeSpace);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
