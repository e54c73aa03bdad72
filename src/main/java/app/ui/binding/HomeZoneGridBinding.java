/*
 * Binds item_home_zone_grid, whose root view is itself the ShapeImageView, so rootView and
 * zoneImage refer to the same object and no child lookup is needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class HomeZoneGridBinding implements ViewBinding {
  @NonNull
  public final ShapeImageView rootView;

  @NonNull
  public final ShapeImageView zoneImage;

  public HomeZoneGridBinding(@NonNull ShapeImageView rootView, @NonNull ShapeImageView zoneImage) {
    this.rootView = rootView;
    this.zoneImage = zoneImage;
  }

  @Override
  @NonNull
  public ShapeImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeZoneGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeZoneGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_zone_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeZoneGridBinding bind(@NonNull View rootView) {
    // Annotations alone do not stop a null argument, and the casts below would accept null, so
    // this check makes a null root fail at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts apply to the same view; if the root is not a ShapeImageView, this first cast
    // throws ClassCastException.
    ShapeImageView zoneImage = (ShapeImageView) rootView;

    return new HomeZoneGridBinding((ShapeImageView) rootView, zoneImage);
  }
}
