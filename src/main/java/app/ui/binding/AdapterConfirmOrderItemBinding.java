/*
 * Binds the views of the adapter_confirm_order_item layout, whose root is a LinearLayout holding
 * eight required children. inflate creates the tree and passes it to bind, which finds each child
 * by id in declaration order. bind returns a binding only when all are present; otherwise it
 * throws a NullPointerException naming the first absent id.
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

public final class AdapterConfirmOrderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed to ShapeImageView from the shapeimageviewlib library, so bind needs that class or a
   * subclass under iv_goods_pic.
   */
  @NonNull
  public final ShapeImageView ivGoodsPic;

  @NonNull
  public final LinearLayout llPointsGift;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsNum;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvGoodsSpec;

  @NonNull
  public final TextView tvPointsValue;

  @NonNull
  public final TextView tvPriceSymbol;

  /**
   * Plain assignment of all nine views; no checks happen here.
   */
  public AdapterConfirmOrderItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivGoodsPic, @NonNull LinearLayout llPointsGift,
      @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsNum, @NonNull TextView tvGoodsPrice,
      @NonNull TextView tvGoodsSpec, @NonNull TextView tvPointsValue,
      @NonNull TextView tvPriceSymbol) {
    this.rootView = rootView;
    this.ivGoodsPic = ivGoodsPic;
    this.llPointsGift = llPointsGift;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsNum = tvGoodsNum;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvGoodsSpec = tvGoodsSpec;
    this.tvPointsValue = tvPointsValue;
    this.tvPriceSymbol = tvPriceSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterConfirmOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterConfirmOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so bind always gets the layout's own LinearLayout root.
    // Attaching with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.adapter_confirm_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterConfirmOrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each lookup writes id first, so breaking out leaves the id of the view that was not found,
    // and later views are not searched.
    missingId: {
      id = R.id.iv_goods_pic;
      ShapeImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.ll_points_gift;
      LinearLayout llPointsGift = ViewBindings.findChildViewById(rootView, id);
      if (llPointsGift == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_num;
      TextView tvGoodsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tv_goods_spec;
      TextView tvGoodsSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsSpec == null) {
        break missingId;
      }

      id = R.id.tv_points_value;
      TextView tvPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsValue == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      TextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast assumes the layout root is
      // a LinearLayout.
      return new AdapterConfirmOrderItemBinding((LinearLayout) rootView, ivGoodsPic, llPointsGift,
          tvGoodsName, tvGoodsNum, tvGoodsPrice, tvGoodsSpec, tvPointsValue, tvPriceSymbol);
    }
    // Field names are camelCase but the ids are snake_case, and the message uses the id's entry
    // name. A missing price text gives Missing required view with ID: <package>:id/tv_goods_price,
    // not ivGoodsPrice-style names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
