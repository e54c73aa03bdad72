/*
 * bind only casts the given root to FrameLayout and looks up no children, so a missing child never
 * fails here; only a root of another type throws.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.short_video_feed: the full-screen vertical video pager; the page looks up
 * its RecyclerView under the id recyclerView itself.
 */
public final class ShortVideoFeedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ShortVideoFeedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVideoFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortVideoFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.short_video_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortVideoFeedBinding bind(@NonNull View rootView) {
    return new ShortVideoFeedBinding((FrameLayout) rootView);
  }
}
