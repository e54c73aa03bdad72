/*
 * Binds the layout_feature_page_indicator layout, whose FrameLayout root contains one required
 * child, found by view_feature_indicator_progress and exposed as progress. inflate builds the
 * tree, and bind finds that child by id. It returns the child with the root, or throws a
 * NullPointerException that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LayoutFeaturePageIndicatorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View progress;

  public LayoutFeaturePageIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull View progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeaturePageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeaturePageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_feature_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeaturePageIndicatorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.view_feature_indicator_progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new LayoutFeaturePageIndicatorBinding((FrameLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
