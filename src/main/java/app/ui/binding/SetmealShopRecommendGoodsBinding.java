/*
 * Binds one recommended goods row with a LinearLayout root: a ShapeImageView picture, a name, a
 * price with its symbol, a points gift group with its value, and a buy-now group. inflate
 * delegates to bind, which resolves seven children in a fixed order and throws a
 * NullPointerException naming the first missing id. The fields are final afterwards.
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
 * 推荐商品列表项 ViewBinding 类
 */
public final class SetmealShopRecommendGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView goodsPic;

  @NonNull
  public final LinearLayout pointsGift;

  @NonNull
  public final LinearLayout buyNow;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView pointsValue;

  @NonNull
  public final TextView priceSymbol;

  /**
   * No validation happens here; bind is the path that checks all seven views exist.
   */
  public SetmealShopRecommendGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView goodsPic, @NonNull LinearLayout pointsGift,
      @NonNull LinearLayout buyNow, @NonNull TextView goodsName, @NonNull TextView goodsPrice,
      @NonNull TextView pointsValue, @NonNull TextView priceSymbol) {
    this.rootView = rootView;
    this.goodsPic = goodsPic;
    this.pointsGift = pointsGift;
    this.buyNow = buyNow;
    this.goodsName = goodsName;
    this.goodsPrice = goodsPrice;
    this.pointsValue = pointsValue;
    this.priceSymbol = priceSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetmealShopRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetmealShopRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inside a RecyclerView adapter, the three-argument form with the list as parent and false
    // lets row LayoutParams come from the list.
    View root = inflater.inflate(R.layout.item_setmeal_shop_recommend_goods, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetmealShopRecommendGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivGoodsPic;
      // findChildViewById searches descendants only; a view under ivGoodsPic that is not a
      // ShapeImageView throws ClassCastException at this assignment.
      ShapeImageView goodsPic = ViewBindings.findChildViewById(rootView, id);
      if (goodsPic == null) {
        break missingId;
      }

      id = R.id.llPointsGift;
      LinearLayout pointsGift = ViewBindings.findChildViewById(rootView, id);
      if (pointsGift == null) {
        break missingId;
      }

      // tvBuyNow is bound as a LinearLayout, so the layout must declare a LinearLayout with this
      // id, or the assignment throws ClassCastException.
      id = R.id.tvBuyNow;
      LinearLayout buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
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

      id = R.id.tvPointsValue;
      TextView pointsValue = ViewBindings.findChildViewById(rootView, id);
      if (pointsValue == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all seven views were found.
      id = R.id.tvPriceSymbol;
      TextView priceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (priceSymbol == null) {
        break missingId;
      }

      return new SetmealShopRecommendGoodsBinding((LinearLayout) rootView, goodsPic, pointsGift,
          buyNow, goodsName, goodsPrice, pointsValue, priceSymbol);
    }
    // For example, if only tvGoodsPrice is missing, the four earlier lookups pass and the message
    // ends with id/tvGoodsPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
