/*
 * Binds the LinearLayout root of item_shop_search_goods to an ImageView and three TextViews.
 * inflate builds the tree and passes it to bind, or a caller binds a tree it already has. bind
 * looks up the four children by id in a fixed order and builds the instance only when all exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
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

public final class ShopSearchGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoodsPic;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSales;

  public ShopSearchGoodsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGoodsPic,
      @NonNull TextView tvGoodsName, @NonNull TextView tvPrice, @NonNull TextView tvSales) {
    this.rootView = rootView;
    this.ivGoodsPic = ivGoodsPic;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvSales = tvSales;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSearchGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below rather than done by the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop_search_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSearchGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step records its id before searching, so after a break, id names the missing view. For
    // example, with ivGoodsPic and tvGoodsName present but tvPrice absent, the error names tvPrice
    // and tvSales is not searched.
    missingId: {
      id = R.id.ivGoodsPic;
      ImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSales;
      TextView tvSales = ViewBindings.findChildViewById(rootView, id);
      if (tvSales == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a wrong root type
      // fails with ClassCastException instead of the missing-id message.
      return new ShopSearchGoodsBinding((LinearLayout) rootView, ivGoodsPic, tvGoodsName, tvPrice,
          tvSales);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
