/*
 * Holds typed references to the eleven child views of an order goods row together with its
 * LinearLayout root: a ShapeImageView picture, an ImageView tag, a LinearLayout action container
 * and eight TextViews for action, add-to-cart, gift points, name, count, price, price symbol and
 * spec name. Both inflate overloads create the tree from the layout resource and pass it to bind,
 * which resolves every child by its id and throws on the first one that is absent. The fields are
 * final and public, so callers read and update the views directly after binding.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ViewOrderGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeImageView ivGoodsPic;

  @NonNull
  public final ImageView ivOperationTag;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAddToCart;

  @NonNull
  public final TextView tvGiftPoints;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSymbol;

  @NonNull
  public final TextView tvSpecName;

  /**
   * Takes views already resolved by bind; the constructor does no checks of its own.
   */
  public ViewOrderGoodsBinding(@NonNull LinearLayout root, @NonNull ShapeImageView ivGoodsPic,
      @NonNull ImageView ivOperationTag, @NonNull LinearLayout llAction, @NonNull TextView tvAction,
      @NonNull TextView tvAddToCart, @NonNull TextView tvGiftPoints, @NonNull TextView tvGoodsName,
      @NonNull TextView tvNum, @NonNull TextView tvPrice, @NonNull TextView tvPriceSymbol,
      @NonNull TextView tvSpecName) {
    this.root = root;
    this.ivGoodsPic = ivGoodsPic;
    this.ivOperationTag = ivOperationTag;
    this.llAction = llAction;
    this.tvAction = tvAction;
    this.tvAddToCart = tvAddToCart;
    this.tvGiftPoints = tvGiftPoints;
    this.tvGoodsName = tvGoodsName;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvSpecName = tvSpecName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewOrderGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the row is returned detached, and its root layout attributes
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true, addView on the next
    // line does it, and throws if parent is null.
    View root = inflater.inflate(R.layout.item_view_order_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup ids use snake_case resource names while the fields are camelCase; each id is stored
    // before its search so that a break reports the right one.
    missingId: {
      id = R.id.iv_goods_pic;
      ShapeImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.iv_operation_tag;
      ImageView ivOperationTag = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationTag == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_add_to_cart;
      TextView tvAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCart == null) {
        break missingId;
      }

      id = R.id.tv_gift_points;
      TextView tvGiftPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPoints == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_symbol;
      TextView tvPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_spec_name;
      TextView tvSpecName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have returned views; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewOrderGoodsBinding((LinearLayout) rootView, ivGoodsPic, ivOperationTag,
          llAction, tvAction, tvAddToCart, tvGiftPoints, tvGoodsName, tvNum, tvPrice, tvPriceSymbol,
          tvSpecName);
    }
    // Example: if every lookup through tv_price succeeds but tv_price_symbol is absent, id still
    // holds R.id.tv_price_symbol and the message ends with that resource's name; tv_spec_name is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
