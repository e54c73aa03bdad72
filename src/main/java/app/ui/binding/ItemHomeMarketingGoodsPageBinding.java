/*
 * Holds typed references to the views of the item_home_marketing_goods_page layout, which has two
 * parallel sets of views numbered 1 and 2, each with an image, a container, a name, a price and an
 * original price inside a price container. inflate builds the layout and hands it to bind, or a
 * caller binds an existing root directly. bind looks up all twelve children in order and either
 * returns a full instance or throws, naming the first missing ID. The instance only stores the
 * views and keeps no other state.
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

/**
 * The two image fields are ShapeImageView from the shapeimageviewlib library, so code using them
 * can call that library's methods without a cast.
 */
public final class ItemHomeMarketingGoodsPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivMarketingGoods1;

  @NonNull
  public final ShapeImageView ivMarketingGoods2;

  @NonNull
  public final LinearLayout layoutMarketingGoods1;

  @NonNull
  public final LinearLayout layoutMarketingGoods2;

  @NonNull
  public final LinearLayout layoutMarketingPrice1;

  @NonNull
  public final LinearLayout layoutMarketingPrice2;

  @NonNull
  public final TextView tvMarketingName1;

  @NonNull
  public final TextView tvMarketingName2;

  @NonNull
  public final TextView tvMarketingOriginalPrice1;

  @NonNull
  public final TextView tvMarketingOriginalPrice2;

  @NonNull
  public final TextView tvMarketingPrice1;

  @NonNull
  public final TextView tvMarketingPrice2;

  /**
   * Assigns each view without checking it. The views of slot 1 and slot 2 have identical types, so
   * swapping them compiles but wires the wrong slot.
   */
  public ItemHomeMarketingGoodsPageBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivMarketingGoods1, @NonNull ShapeImageView ivMarketingGoods2,
      @NonNull LinearLayout layoutMarketingGoods1, @NonNull LinearLayout layoutMarketingGoods2,
      @NonNull LinearLayout layoutMarketingPrice1, @NonNull LinearLayout layoutMarketingPrice2,
      @NonNull TextView tvMarketingName1, @NonNull TextView tvMarketingName2,
      @NonNull TextView tvMarketingOriginalPrice1, @NonNull TextView tvMarketingOriginalPrice2,
      @NonNull TextView tvMarketingPrice1, @NonNull TextView tvMarketingPrice2) {
    this.rootView = rootView;
    this.ivMarketingGoods1 = ivMarketingGoods1;
    this.ivMarketingGoods2 = ivMarketingGoods2;
    this.layoutMarketingGoods1 = layoutMarketingGoods1;
    this.layoutMarketingGoods2 = layoutMarketingGoods2;
    this.layoutMarketingPrice1 = layoutMarketingPrice1;
    this.layoutMarketingPrice2 = layoutMarketingPrice2;
    this.tvMarketingName1 = tvMarketingName1;
    this.tvMarketingName2 = tvMarketingName2;
    this.tvMarketingOriginalPrice1 = tvMarketingOriginalPrice1;
    this.tvMarketingOriginalPrice2 = tvMarketingOriginalPrice2;
    this.tvMarketingPrice1 = tvMarketingPrice1;
    this.tvMarketingPrice2 = tvMarketingPrice2;
  }

  /**
   * Returns the LinearLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so root layout attributes that depend on a parent are not applied and the
   * caller must attach the view.
   */
  @NonNull
  public static ItemHomeMarketingGoodsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMarketingGoodsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params; attaching, if asked
    // for, follows separately.
    View root = inflater.inflate(R.layout.item_home_marketing_goods_page, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. The cast sits in the return statement, so a wrong root type
   * throws ClassCastException only after every child has been found.
   */
  @NonNull
  public static ItemHomeMarketingGoodsPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before every lookup, so a break leaves the failing ID in it. For example, if only
    // tv_marketing_name_2 is absent, the first seven lookups pass and id holds
    // R.id.tv_marketing_name_2.
    missingId: {
      id = R.id.iv_marketing_goods_1;
      // findChildViewById searches below the root and returns null on no match; a view of another
      // class under this ID throws ClassCastException at this assignment instead.
      ShapeImageView ivMarketingGoods1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketingGoods1 == null) {
        break missingId;
      }

      id = R.id.iv_marketing_goods_2;
      ShapeImageView ivMarketingGoods2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketingGoods2 == null) {
        break missingId;
      }

      id = R.id.layout_marketing_goods_1;
      LinearLayout layoutMarketingGoods1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarketingGoods1 == null) {
        break missingId;
      }

      id = R.id.layout_marketing_goods_2;
      LinearLayout layoutMarketingGoods2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarketingGoods2 == null) {
        break missingId;
      }

      id = R.id.layout_marketing_price_1;
      LinearLayout layoutMarketingPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarketingPrice1 == null) {
        break missingId;
      }

      id = R.id.layout_marketing_price_2;
      LinearLayout layoutMarketingPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarketingPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_marketing_name_1;
      TextView tvMarketingName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingName1 == null) {
        break missingId;
      }

      id = R.id.tv_marketing_name_2;
      TextView tvMarketingName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingName2 == null) {
        break missingId;
      }

      id = R.id.tv_marketing_original_price_1;
      TextView tvMarketingOriginalPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingOriginalPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_marketing_original_price_2;
      TextView tvMarketingOriginalPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingOriginalPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_marketing_price_1;
      TextView tvMarketingPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_marketing_price_2;
      TextView tvMarketingPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingPrice2 == null) {
        break missingId;
      }

      // Reached only when all twelve children were found; the argument order must follow the
      // constructor's.
      return new ItemHomeMarketingGoodsPageBinding((LinearLayout) rootView, ivMarketingGoods1,
          ivMarketingGoods2, layoutMarketingGoods1, layoutMarketingGoods2, layoutMarketingPrice1,
          layoutMarketingPrice2, tvMarketingName1, tvMarketingName2, tvMarketingOriginalPrice1,
          tvMarketingOriginalPrice2, tvMarketingPrice1, tvMarketingPrice2);
    }
    // getResourceName gives the full package:type/name form of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
