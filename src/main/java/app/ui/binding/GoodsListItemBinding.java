/*
 * Binds the item_goods_list layout: a ConstraintLayout root with a picture frame, a picture, an
 * add-to-cart icon, a price row, and name and price texts. inflate builds the tree and passes it
 * to bind, which looks up the six children in a fixed order. bind returns a binding only when all
 * six are found; otherwise it throws with the resource name of the first missing id. Every public
 * field is final and set once in the constructor, so a binding always reflects the view tree it
 * was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class GoodsListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout goodsPicLayout;

  @NonNull
  public final ImageView addToCart;

  @NonNull
  public final ShapeImageView goodsPic;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsPrice;

  public GoodsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout goodsPicLayout, @NonNull ImageView addToCart,
      @NonNull ShapeImageView goodsPic, @NonNull LinearLayout priceLayout,
      @NonNull TextView goodsName, @NonNull TextView goodsPrice) {
    this.rootView = rootView;
    this.goodsPicLayout = goodsPicLayout;
    this.addToCart = addToCart;
    this.goodsPic = goodsPic;
    this.priceLayout = priceLayout;
    this.goodsName = goodsName;
    this.goodsPrice = goodsPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still takes layout params from parent but defers adding
    // the view; if attachToParent is true, parent must not be null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsListItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // flGoodsPic is checked first, so a layout missing both flGoodsPic and tvGoodsPrice reports
    // flGoodsPic.
    missingId:
    {
      id = R.id.flGoodsPic;
      FrameLayout goodsPicLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodsPicLayout == null) {
        break missingId;
      }

      id = R.id.ivAddToCart;
      ImageView addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.ivGoodsPic;
      // The generic lookup is cast to the declared type at this assignment, so a view of another
      // class under ivGoodsPic fails here with ClassCastException rather than returning null.
      ShapeImageView goodsPic = ViewBindings.findChildViewById(rootView, id);
      if (goodsPic == null) {
        break missingId;
      }

      id = R.id.llGoodsPrice;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new GoodsListItemBinding((ConstraintLayout) rootView, goodsPicLayout, addToCart,
          goodsPic, priceLayout, goodsName, goodsPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
