package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of item_banner: the root and a single banner image.
 */
public final class BannerItemBinding implements b_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final ImageView bannerImage;

  public BannerItemBinding(@o0_2 ConstraintLayout rootView, @o0_2 ImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BannerItemBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BannerItemBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static BannerItemBinding bind(@o0_2 View rootView) {
    // The required child is looked up; a miss breaks out with its id.
    int id;
    // With one required child, a break here always means ivBanner was not found.
    missingId: {
      id = R.id.ivBanner;
      ImageView bannerImage = (ImageView) c_2.a(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BannerItemBinding((ConstraintLayout) rootView, bannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
