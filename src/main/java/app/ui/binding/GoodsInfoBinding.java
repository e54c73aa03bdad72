/*
 * Collects typed references to the root and nine child views of the item_goods_info layout: the
 * card, two images, the colour row, a nested relative layout and four text views, so callers can
 * fill them directly. inflate creates the view tree and hands its root to bind. bind resolves the
 * children by id in a fixed order and builds the holder only when all are present, otherwise
 * throwing a NullPointerException naming the first absent resource. llItem is the root
 * LinearLayout itself and shares the object with rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class GoodsInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cvGoods;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final LinearLayout llGoodColor;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvGoodColor;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodSize;

  @NonNull
  public final TextView tvGoodsPrice;

  /**
   * Stores views that are already resolved and does no lookups or null checks of its own, so a
   * holder built directly is only as complete as its arguments.
   */
  public GoodsInfoBinding(@NonNull LinearLayout rootView, @NonNull CardView cvGoods,
      @NonNull ImageView ivDown, @NonNull ImageView ivGoods, @NonNull LinearLayout llGoodColor,
      @NonNull LinearLayout llItem, @NonNull RelativeLayout rlItem, @NonNull TextView tvGoodColor,
      @NonNull TextView tvGoodName, @NonNull TextView tvGoodSize, @NonNull TextView tvGoodsPrice) {
    this.rootView = rootView;
    this.cvGoods = cvGoods;
    this.ivDown = ivDown;
    this.ivGoods = ivGoods;
    this.llGoodColor = llGoodColor;
    this.llItem = llItem;
    this.rlItem = rlItem;
    this.tvGoodColor = tvGoodColor;
    this.tvGoodName = tvGoodName;
    this.tvGoodSize = tvGoodSize;
    this.tvGoodsPrice = tvGoodsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching through the inflater would make
    // it return the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.item_goods_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, and the first failure decides which id the error names. With
      // the card present but iv_down absent, the break leaves id at R.id.iv_down, and the
      // remaining seven children are never searched.
      id = R.id.cv_goods;
      CardView cvGoods = ViewBindings.findChildViewById(rootView, id);
      if (cvGoods == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.ll_good_color;
      LinearLayout llGoodColor = ViewBindings.findChildViewById(rootView, id);
      if (llGoodColor == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it leaves id unchanged; a failure at the
      // next step still reports rl_item.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_good_color;
      TextView tvGoodColor = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodColor == null) {
        break missingId;
      }

      id = R.id.tv_good_name;
      TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tv_good_size;
      TextView tvGoodSize = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodSize == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      return new GoodsInfoBinding((LinearLayout) rootView, cvGoods, ivDown, ivGoods, llGoodColor,
          llItem, rlItem, tvGoodColor, tvGoodName, tvGoodSize, tvGoodsPrice);
    }
    // getResourceName gives the package-qualified name of whichever id was assigned last before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
