/*
 * Binds the banner_item_layout layout, whose LinearLayout root holds one required ImageView.
 * inflate creates the tree and passes it to bind, which returns the binding or throws if the image
 * view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class BannerItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  public BannerItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bannerImageView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the LinearLayout root. Attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.banner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerItemLayoutBinding bind(@NonNull View rootView) {
    // With a single view there is no labelled block, so the check throws at once, with a message
    // like Missing required view with ID: <package>:id/banner_image_view.
    int id = R.id.banner_image_view;
    ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
    if (bannerImageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new BannerItemLayoutBinding((LinearLayout) rootView, bannerImageView);
  }
}
