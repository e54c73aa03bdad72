/*
 * Inflates or wraps the horizontal shop goods item, a LinearLayout root with a ShapeImageView
 * goods image and name and price text views. The inflate overloads create the view and delegate to
 * bind. bind looks up the three children in order and raises a NullPointerException naming the
 * first one it cannot find. It then casts the root to LinearLayout and builds the binding.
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

/** Shop goods horizontal binding. */
public final class ShopGoodsHorizontalBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  /**
   * The layout's view with this id must be a ShapeImageView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull public final ShapeImageView ivGoodsImage;

  @NonNull public final TextView tvGoodsName;

  @NonNull public final TextView tvGoodsPrice;

  public ShopGoodsHorizontalBinding(
      @NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivGoodsImage,
      @NonNull TextView tvGoodsName,
      @NonNull TextView tvGoodsPrice) {
    this.rootView = rootView;
    this.ivGoodsImage = ivGoodsImage;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopGoodsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopGoodsHorizontalBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done below when the flag asks for
    // it.
    View root = inflater.inflate(R.layout.item_shop_goods_horizontal, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopGoodsHorizontalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Order is ivGoodsImage, tvGoodsName, tvGoodsPrice; with the name and price both missing, the
    // error names tvGoodsName.
    missingId: {
      id = R.id.ivGoodsImage;
      ShapeImageView ivGoodsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImage == null) {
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

      // The cast follows all three lookups, so a non-LinearLayout root fails with
      // ClassCastException only after every child is found.
      return new ShopGoodsHorizontalBinding((LinearLayout) rootView, ivGoodsImage, tvGoodsName,
          tvGoodsPrice);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
