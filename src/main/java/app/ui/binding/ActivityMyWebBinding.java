/*
 * Wraps the inflated activity_my_web layout, whose root must be a FrameLayout. inflate builds the
 * tree and passes it to bind, which looks up no child views.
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
 * Binding for R.layout.activity_my_web: a full-screen WebView under the id webview, which the page
 * looks up itself.
 */
public final class ActivityMyWebBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityMyWebBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWebBinding bind(@NonNull View rootView) {
    // With no child lookups, bind cannot raise the missing-view error. Its only failure is a
    // ClassCastException when the root is not a FrameLayout.
    return new ActivityMyWebBinding((FrameLayout) rootView);
  }
}
