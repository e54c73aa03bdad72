/*
 * Binds the item_home_zone_banner layout, a CardView root holding one banner ImageView, and
 * exposes both as typed fields. inflate builds the layout and passes its root to bind, which
 * requires the image child and throws if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class HomeZoneBannerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivZoneHomeBanner;

  public HomeZoneBannerBinding(@NonNull CardView rootView, @NonNull ImageView ivZoneHomeBanner) {
    this.rootView = rootView;
    this.ivZoneHomeBanner = ivZoneHomeBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeZoneBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeZoneBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below, so the inflater returns this layout's CardView root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_home_zone_banner, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeZoneBannerBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the block exits either through the return or with id fixed at
    // R.id.iv_zone_home_banner.
    missingId: {
      id = R.id.iv_zone_home_banner;
      ImageView ivZoneHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivZoneHomeBanner == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root throws ClassCastException.
      return new HomeZoneBannerBinding((CardView) rootView, ivZoneHomeBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
