/*
 * Holds typed references to the image and two text views of a simple live-goods item built from
 * the item_live_goods_simple layout. inflate creates the tree and passes it to bind, which finds
 * each child by ID, casts the root to LinearLayout and builds the binding. The first child that is
 * absent raises a NullPointerException naming its resource ID.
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

import com.renvodex.mi.R;

public final class ItemLiveGoodsSimpleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvGoodsSell;

  public ItemLiveGoodsSimpleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGoods,
      @NonNull TextView tvGoodsPrice, @NonNull TextView tvGoodsSell) {
    this.rootView = rootView;
    this.ivGoods = ivGoods;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvGoodsSell = tvGoodsSell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveGoodsSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveGoodsSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root stays the item itself, then adds it by hand; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_goods_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveGoodsSimpleBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The layout IDs use underscores (iv_goods) while the fields use camel case (ivGoods); only
      // the R.id names have to match the layout.
      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tv_goods_sell;
      TextView tvGoodsSell = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsSell == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // after all three lookups have succeeded.
      return new ItemLiveGoodsSimpleBinding((LinearLayout) rootView, ivGoods, tvGoodsPrice,
          tvGoodsSell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
