/*
 * Binds one recommended goods row: a ShapeImageView from the shapeimageviewlib library plus name
 * and price TextViews, all in a LinearLayout root. The inflate methods and bind share one path, so
 * every created object holds all three views. A layout that lacks one of them fails at once with
 * that id's name.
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

public final class ShopRecommendGoodsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as ShapeImageView, so a plain ImageView under this id would fail the cast in bind.
   */
  @NonNull
  public final ShapeImageView ivGoodsPic;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsPrice;

  public ShopRecommendGoodsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivGoodsPic, @NonNull TextView tvGoodsName,
      @NonNull TextView tvGoodsPrice) {
    this.rootView = rootView;
    this.ivGoodsPic = ivGoodsPic;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopRecommendGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopRecommendGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only reads layout params from parent. addView attaches
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop_recommend_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopRecommendGoodsItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is picture, name, price, and id always names the lookup in progress.
    missingId: {
      id = R.id.ivGoodsPic;
      ShapeImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      return new ShopRecommendGoodsItemBinding((LinearLayout) rootView, ivGoodsPic, tvGoodsName,
          tvGoodsPrice);
    }
    // Example: a missing tvGoodsPrice lets the first two lookups pass and produces a message
    // naming tvGoodsPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
