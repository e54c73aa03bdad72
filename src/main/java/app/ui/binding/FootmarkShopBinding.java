/*
 * Binds item_footmark_shop, a LinearLayout-rooted item, to the root plus thirty-two typed child
 * views. inflate creates the tree under an optional parent and calls bind, which resolves every
 * child by id in a fixed order and throws on the first one it cannot find, so a binding returned
 * from bind has every field set. Four goods slots, numbered 1 to 4, each come as a matching set of
 * layout, image, name text, price layout, price text and price-start text. The remaining fields
 * are single, unnumbered views.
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

import com.google.android.flexbox.FlexboxLayout;
import com.renvodex.mi.R;

// Binding class
public final class FootmarkShopBinding implements ViewBinding {
  /**
   * Root of the inflated item; bind searches beneath it for every other field and casts it only at
   * the end.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * First view bind resolves, so a layout that lacks it reports this id even if later views are
   * missing too.
   */
  @NonNull
  public final FlexboxLayout flexTags;

  /**
   * Image for goods slot 1, from ivGoods1; goodsImage2 to goodsImage4 follow the same pattern with
   * ivGoods2 to ivGoods4.
   */
  @NonNull
  public final ImageView goodsImage1;

  @NonNull
  public final ImageView goodsImage2;

  @NonNull
  public final ImageView goodsImage3;

  @NonNull
  public final ImageView goodsImage4;

  @NonNull
  public final ImageView shopLogo;

  /**
   * Container for goods slot 1, from llGoods1; in every numbered field the digit matches the digit
   * in its view id.
   */
  @NonNull
  public final LinearLayout goodsLayout1;

  @NonNull
  public final LinearLayout goodsLayout2;

  @NonNull
  public final LinearLayout goodsLayout3;

  @NonNull
  public final LinearLayout goodsLayout4;

  /**
   * Single unnumbered row view from llGoodsRow, resolved right after the four llGoods slot
   * layouts.
   */
  @NonNull
  public final LinearLayout goodsRowLayout;

  /**
   * Price container for slot 1, from llPrice1; it is resolved before any of the numbered text
   * views.
   */
  @NonNull
  public final LinearLayout priceLayout1;

  @NonNull
  public final LinearLayout priceLayout2;

  @NonNull
  public final LinearLayout priceLayout3;

  @NonNull
  public final LinearLayout priceLayout4;

  @NonNull
  public final LinearLayout ratingRowLayout;

  @NonNull
  public final TextView enterText;

  @NonNull
  public final TextView goodsNameText1;

  @NonNull
  public final TextView goodsNameText2;

  @NonNull
  public final TextView goodsNameText3;

  @NonNull
  public final TextView goodsNameText4;

  /**
   * Price text for slot 1, from tvPrice1; resolved after all four tvGoodsName lookups have
   * succeeded.
   */
  @NonNull
  public final TextView priceText1;

  @NonNull
  public final TextView priceText2;

  @NonNull
  public final TextView priceText3;

  @NonNull
  public final TextView priceText4;

  /**
   * From tvPriceStart1; together with priceText1 and priceLayout1 it makes up the price part of
   * slot 1.
   */
  @NonNull
  public final TextView priceStartText1;

  @NonNull
  public final TextView priceStartText2;

  @NonNull
  public final TextView priceStartText3;

  @NonNull
  public final TextView priceStartText4;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView salesText;

  /**
   * Last view bind resolves; reaching it means all thirty-one earlier lookups succeeded.
   */
  @NonNull
  public final TextView shopNameText;

  /**
   * Stores the views as given without checking them; only bind guarantees each one was found. The
   * parameter order must match the call at the end of bind, where many same-typed TextView
   * arguments sit side by side and a swap would still compile.
   */
  public FootmarkShopBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout flexTags,
      @NonNull ImageView goodsImage1, @NonNull ImageView goodsImage2,
      @NonNull ImageView goodsImage3, @NonNull ImageView goodsImage4, @NonNull ImageView shopLogo,
      @NonNull LinearLayout goodsLayout1, @NonNull LinearLayout goodsLayout2,
      @NonNull LinearLayout goodsLayout3, @NonNull LinearLayout goodsLayout4,
      @NonNull LinearLayout goodsRowLayout, @NonNull LinearLayout priceLayout1,
      @NonNull LinearLayout priceLayout2, @NonNull LinearLayout priceLayout3,
      @NonNull LinearLayout priceLayout4, @NonNull LinearLayout ratingRowLayout,
      @NonNull TextView enterText, @NonNull TextView goodsNameText1,
      @NonNull TextView goodsNameText2, @NonNull TextView goodsNameText3,
      @NonNull TextView goodsNameText4, @NonNull TextView priceText1,
      @NonNull TextView priceText2, @NonNull TextView priceText3, @NonNull TextView priceText4,
      @NonNull TextView priceStartText1, @NonNull TextView priceStartText2,
      @NonNull TextView priceStartText3, @NonNull TextView priceStartText4,
      @NonNull TextView ratingText, @NonNull TextView salesText, @NonNull TextView shopNameText) {
    this.rootView = rootView;
    this.flexTags = flexTags;
    this.goodsImage1 = goodsImage1;
    this.goodsImage2 = goodsImage2;
    this.goodsImage3 = goodsImage3;
    this.goodsImage4 = goodsImage4;
    this.shopLogo = shopLogo;
    this.goodsLayout1 = goodsLayout1;
    this.goodsLayout2 = goodsLayout2;
    this.goodsLayout3 = goodsLayout3;
    this.goodsLayout4 = goodsLayout4;
    this.goodsRowLayout = goodsRowLayout;
    this.priceLayout1 = priceLayout1;
    this.priceLayout2 = priceLayout2;
    this.priceLayout3 = priceLayout3;
    this.priceLayout4 = priceLayout4;
    this.ratingRowLayout = ratingRowLayout;
    this.enterText = enterText;
    this.goodsNameText1 = goodsNameText1;
    this.goodsNameText2 = goodsNameText2;
    this.goodsNameText3 = goodsNameText3;
    this.goodsNameText4 = goodsNameText4;
    this.priceText1 = priceText1;
    this.priceText2 = priceText2;
    this.priceText3 = priceText3;
    this.priceText4 = priceText4;
    this.priceStartText1 = priceStartText1;
    this.priceStartText2 = priceStartText2;
    this.priceStartText3 = priceStartText3;
    this.priceStartText4 = priceStartText4;
    this.ratingText = ratingText;
    this.salesText = salesText;
    this.shopNameText = shopNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootmarkShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootmarkShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item's root, which bind needs, instead
    // of the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_footmark_shop, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootmarkShopBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so a break out of this labeled block leaves it at the
    // first missing view. Lookups run in alphabetical order of their id names, from flexTags to
    // tvShopName. For example, if tvRating is absent while tvSales is also absent, the first
    // twenty-nine lookups succeed, id stops at R.id.tvRating, and only that resource is named in
    // the exception.
    missingId: {
      id = R.id.flexTags;
      FlexboxLayout flexTags = ViewBindings.findChildViewById(rootView, id);
      if (flexTags == null) {
        break missingId;
      }

      id = R.id.ivGoods1;
      ImageView goodsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage1 == null) {
        break missingId;
      }

      id = R.id.ivGoods2;
      ImageView goodsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage2 == null) {
        break missingId;
      }

      id = R.id.ivGoods3;
      ImageView goodsImage3 = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage3 == null) {
        break missingId;
      }

      id = R.id.ivGoods4;
      ImageView goodsImage4 = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage4 == null) {
        break missingId;
      }

      id = R.id.ivShopLogo;
      ImageView shopLogo = ViewBindings.findChildViewById(rootView, id);
      if (shopLogo == null) {
        break missingId;
      }

      id = R.id.llGoods1;
      LinearLayout goodsLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (goodsLayout1 == null) {
        break missingId;
      }

      id = R.id.llGoods2;
      LinearLayout goodsLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (goodsLayout2 == null) {
        break missingId;
      }

      id = R.id.llGoods3;
      LinearLayout goodsLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (goodsLayout3 == null) {
        break missingId;
      }

      id = R.id.llGoods4;
      LinearLayout goodsLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (goodsLayout4 == null) {
        break missingId;
      }

      id = R.id.llGoodsRow;
      LinearLayout goodsRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodsRowLayout == null) {
        break missingId;
      }

      id = R.id.llPrice1;
      LinearLayout priceLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout1 == null) {
        break missingId;
      }

      id = R.id.llPrice2;
      LinearLayout priceLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout2 == null) {
        break missingId;
      }

      id = R.id.llPrice3;
      LinearLayout priceLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout3 == null) {
        break missingId;
      }

      id = R.id.llPrice4;
      LinearLayout priceLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout4 == null) {
        break missingId;
      }

      id = R.id.llRatingRow;
      LinearLayout ratingRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingRowLayout == null) {
        break missingId;
      }

      id = R.id.tvEnter;
      TextView enterText = ViewBindings.findChildViewById(rootView, id);
      if (enterText == null) {
        break missingId;
      }

      id = R.id.tvGoodsName1;
      TextView goodsNameText1 = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameText1 == null) {
        break missingId;
      }

      id = R.id.tvGoodsName2;
      TextView goodsNameText2 = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameText2 == null) {
        break missingId;
      }

      id = R.id.tvGoodsName3;
      TextView goodsNameText3 = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameText3 == null) {
        break missingId;
      }

      id = R.id.tvGoodsName4;
      TextView goodsNameText4 = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameText4 == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView priceText1 = ViewBindings.findChildViewById(rootView, id);
      if (priceText1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView priceText2 = ViewBindings.findChildViewById(rootView, id);
      if (priceText2 == null) {
        break missingId;
      }

      id = R.id.tvPrice3;
      TextView priceText3 = ViewBindings.findChildViewById(rootView, id);
      if (priceText3 == null) {
        break missingId;
      }

      id = R.id.tvPrice4;
      TextView priceText4 = ViewBindings.findChildViewById(rootView, id);
      if (priceText4 == null) {
        break missingId;
      }

      id = R.id.tvPriceStart1;
      TextView priceStartText1 = ViewBindings.findChildViewById(rootView, id);
      if (priceStartText1 == null) {
        break missingId;
      }

      id = R.id.tvPriceStart2;
      TextView priceStartText2 = ViewBindings.findChildViewById(rootView, id);
      if (priceStartText2 == null) {
        break missingId;
      }

      id = R.id.tvPriceStart3;
      TextView priceStartText3 = ViewBindings.findChildViewById(rootView, id);
      if (priceStartText3 == null) {
        break missingId;
      }

      id = R.id.tvPriceStart4;
      TextView priceStartText4 = ViewBindings.findChildViewById(rootView, id);
      if (priceStartText4 == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.tvSales;
      TextView salesText = ViewBindings.findChildViewById(rootView, id);
      if (salesText == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView shopNameText = ViewBindings.findChildViewById(rootView, id);
      if (shopNameText == null) {
        break missingId;
      }

      // The root is cast only after all thirty-two lookups succeed, so a missing child is reported
      // before a root of the wrong type raises ClassCastException; the arguments follow the
      // constructor's parameter order.
      return new FootmarkShopBinding((LinearLayout) rootView, flexTags, goodsImage1, goodsImage2,
          goodsImage3, goodsImage4, shopLogo, goodsLayout1, goodsLayout2, goodsLayout3,
          goodsLayout4, goodsRowLayout, priceLayout1, priceLayout2, priceLayout3, priceLayout4,
          ratingRowLayout, enterText, goodsNameText1, goodsNameText2, goodsNameText3, goodsNameText4,
          priceText1, priceText2, priceText3, priceText4, priceStartText1, priceStartText2,
          priceStartText3, priceStartText4, ratingText, salesText, shopNameText);
    }
    // Reached only through a break; getResourceName turns the stored id into its resource name, so
    // the message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
