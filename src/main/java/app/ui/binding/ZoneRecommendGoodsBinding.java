/*
 * Binds a recommended goods card whose CardView root holds an image, a name and a price. Either
 * inflate overload leads to bind, which looks up the three children in order and throws a
 * NullPointerException naming the first absent id; the resulting fields are final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * 推荐商品列表项 ViewBinding 类
 */
public final class ZoneRecommendGoodsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ShapeImageView zoneImage;

  @NonNull
  public final TextView zoneName;

  @NonNull
  public final TextView zonePrice;

  /**
   * Stores the four references unchecked; bind supplies the non-null guarantee.
   */
  public ZoneRecommendGoodsBinding(@NonNull CardView rootView,
      @NonNull ShapeImageView zoneImage, @NonNull TextView zoneName,
      @NonNull TextView zonePrice) {
    this.rootView = rootView;
    this.zoneImage = zoneImage;
    this.zoneName = zoneName;
    this.zonePrice = zonePrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the CardView's XML width and height are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the CardView itself comes back; addView below attaches it when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_zone_recommend_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneRecommendGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_zone_recommend_goods;
      // A view under this id that is not a ShapeImageView throws ClassCastException rather than
      // the missing-id error.
      ShapeImageView zoneImage = ViewBindings.findChildViewById(rootView, id);
      if (zoneImage == null) {
        break missingId;
      }

      id = R.id.tv_zone_recommend_name;
      TextView zoneName = ViewBindings.findChildViewById(rootView, id);
      if (zoneName == null) {
        break missingId;
      }

      id = R.id.tv_zone_recommend_price;
      TextView zonePrice = ViewBindings.findChildViewById(rootView, id);
      if (zonePrice == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws after all the lookups have succeeded.
      return new ZoneRecommendGoodsBinding((CardView) rootView, zoneImage, zoneName, zonePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
