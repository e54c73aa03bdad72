/*
 * Binds a zone goods item made of a shaped image, a points layout and five text views for name,
 * prices, points and a buy label, under a LinearLayout root. The inflate overloads delegate to
 * bind. bind resolves the seven children by id in a fixed order and either builds the holder or
 * throws, naming the first id not found. The constructor's parameter order differs from the field
 * declaration order, and bind follows the constructor's order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemZoneGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView goodsPoints;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView zoneBuy;

  @NonNull
  public final LinearLayout zoneGoodsPointsLayout;

  @NonNull
  public final ShapeImageView zoneGoodsImage;

  /**
   * Parameters run image, points layout, buy, name, original price, points, price. This order is
   * not the field order above, so a call must match this list, not the fields.
   */
  public ItemZoneGoodsBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView zoneGoodsImage, @NonNull LinearLayout zoneGoodsPointsLayout,
      @NonNull TextView zoneBuy, @NonNull TextView goodsName, @NonNull TextView originalPrice,
      @NonNull TextView goodsPoints, @NonNull TextView goodsPrice) {
    // Each assignment pairs parameter and field by name, so the differing orders cause no mix-up
    // here.
    this.rootView = rootView;
    this.zoneGoodsImage = zoneGoodsImage;
    this.zoneGoodsPointsLayout = zoneGoodsPointsLayout;
    this.zoneBuy = zoneBuy;
    this.goodsName = goodsName;
    this.originalPrice = originalPrice;
    this.goodsPoints = goodsPoints;
    this.goodsPrice = goodsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoneGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. The attachment below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_zone_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when the root is a LinearLayout and all seven ids resolve to views of the
   * declared types; anything else throws.
   */
  @NonNull
  public static ItemZoneGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups follow the constructor order. With both tv_zone_buy and tv_zone_goods_price absent,
    // the error names tv_zone_buy.
    missingId: {
      id = R.id.iv_zone_goods;
      ShapeImageView zoneGoodsImage = ViewBindings.findChildViewById(rootView, id);
      if (zoneGoodsImage == null) {
        break missingId;
      }

      id = R.id.ll_zone_goods_points;
      LinearLayout zoneGoodsPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneGoodsPointsLayout == null) {
        break missingId;
      }

      id = R.id.tv_zone_buy;
      TextView zoneBuy = ViewBindings.findChildViewById(rootView, id);
      if (zoneBuy == null) {
        break missingId;
      }

      id = R.id.tv_zone_goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.tv_zone_goods_original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.tv_zone_goods_points;
      TextView goodsPoints = ViewBindings.findChildViewById(rootView, id);
      if (goodsPoints == null) {
        break missingId;
      }

      id = R.id.tv_zone_goods_price;
      TextView goodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (goodsPrice == null) {
        break missingId;
      }

      // The arguments here follow the constructor's parameter list. The root cast runs after every
      // child lookup has succeeded.
      return new ItemZoneGoodsBinding((LinearLayout) rootView, zoneGoodsImage,
          zoneGoodsPointsLayout, zoneBuy, goodsName, originalPrice, goodsPoints, goodsPrice);
    }
    // Formats the failing id as its package-qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
