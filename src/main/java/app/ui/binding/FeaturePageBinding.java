/*
 * Binds a layout whose root is itself a RecyclerView, exposing that one view as both root and
 * recyclerView. inflate builds the tree and passes it to bind, which searches for no children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvodex.mi.R;

public final class FeaturePageBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  public FeaturePageBinding(@NonNull RecyclerView root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static FeaturePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feature_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturePageBinding bind(@NonNull View rootView) {
    // The explicit check gives a clear NullPointerException even though the parameter is marked
    // non-null, because the annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and recyclerView are the same object; the cast throws ClassCastException if the root is
    // any other view type.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FeaturePageBinding((RecyclerView) rootView, recyclerView);
  }
}
