/*
 * Binds the fragment_collect_post layout, a FrameLayout root with a post RecyclerView and a
 * SmartRefreshLayout. inflate delegates to bind, which finds both views by id and throws, naming
 * the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCollectPostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rvPostList;

  @NonNull
  public final SmartRefreshLayout srlPost;

  public FragmentCollectPostBinding(@NonNull FrameLayout root, @NonNull RecyclerView rvPostList,
      @NonNull SmartRefreshLayout srlPost) {
    this.root = root;
    this.rvPostList = rvPostList;
    this.srlPost = srlPost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCollectPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A true attachToParent needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_collect_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectPostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The list is checked before the refresh layout, so when both are missing the error names
      // only rvPostList.
      id = R.id.rvPostList;
      RecyclerView rvPostList = ViewBindings.findChildViewById(rootView, id);
      if (rvPostList == null) {
        break missingId;
      }

      id = R.id.srlPost;
      // Assigning to SmartRefreshLayout casts the found view, so a view of another class under
      // this id throws ClassCastException.
      SmartRefreshLayout srlPost = ViewBindings.findChildViewById(rootView, id);
      if (srlPost == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new FragmentCollectPostBinding((FrameLayout) rootView, rvPostList, srlPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
