/*
 * Gives typed access to the RelativeLayout root of the activity_image_view_pager layout and to
 * four of its children: a FrameLayout, a ViewPager2, an ImageView and a TextView. inflate builds
 * the tree and passes its root to bind. bind finds the children by ID and returns the holder, or
 * throws an exception naming the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;

public final class ImageViewPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout flBack;

  /**
   * Holds the view with ID image_view_pager; the field name and the ID differ, so a search for one
   * name does not find the other.
   */
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvIndicator;

  public ImageViewPagerBinding(@NonNull RelativeLayout root, @NonNull FrameLayout flBack,
      @NonNull ViewPager2 imagePager, @NonNull ImageView ivBack, @NonNull TextView tvIndicator) {
    this.root = root;
    this.flBack = flBack;
    this.imagePager = imagePager;
    this.ivBack = ivBack;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's root, not the parent, reaches bind; attaching,
    // if requested, happens separately.
    View root = inflater.inflate(R.layout.activity_image_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewPagerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // Checks run in the order flBack, image_view_pager, ivBack, tvIndicator; when several children
    // are absent, the earliest of these is the one reported.
    missingId: {
      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ImageViewPagerBinding((RelativeLayout) rootView, flBack, imagePager, ivBack,
          tvIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
