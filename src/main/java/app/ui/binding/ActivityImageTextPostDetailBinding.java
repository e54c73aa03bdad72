/*
 * Wraps the inflated activity_image_text_post_detail layout, holding only its FrameLayout root and
 * binding no child views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.activity_image_text_post_detail: the post page. The page looks its views up
 * by id, so only the root is bound.
 */
public final class ActivityImageTextPostDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityImageTextPostDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageTextPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageTextPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the returned view is the layout root;
    // parent only supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_text_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageTextPostDetailBinding bind(@NonNull View rootView) {
    // There are no child lookups, so bind cannot fail on a missing id; it throws
    // ClassCastException if the root is not a FrameLayout.
    return new ActivityImageTextPostDetailBinding((FrameLayout) rootView);
  }
}
