/*
 * Wraps the item_home_brand_zone layout, a LinearLayout root with a brand image and a brand name
 * text. inflate builds the tree from that layout and hands the root to bind. bind looks up both
 * children by id, throws naming the first one it cannot find, and otherwise stores them in final
 * fields.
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

public final class HomeBrandZoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivBrandZoneImage;

  @NonNull
  public final TextView tvBrandZoneName;

  public HomeBrandZoneBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivBrandZoneImage, @NonNull TextView tvBrandZoneName) {
    this.rootView = rootView;
    this.ivBrandZoneImage = ivBrandZoneImage;
    this.tvBrandZoneName = tvBrandZoneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBrandZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBrandZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout root. When attachToParent
    // is true, it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_home_brand_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBrandZoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked before the name, so it is the view reported when both are missing.
      id = R.id.iv_brand_zone_image;
      ShapeImageView ivBrandZoneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandZoneImage == null) {
        break missingId;
      }

      id = R.id.tv_brand_zone_name;
      TextView tvBrandZoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandZoneName == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException here.
      return new HomeBrandZoneBinding((LinearLayout) rootView, ivBrandZoneImage, tvBrandZoneName);
    }
    // id still holds the failed lookup, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
