/*
 * Binds the footmark post layout: a frame root holding a date filter section, an empty state
 * section, a linear post container and a SmartRefreshLayout. The two sections are not stored as
 * plain views. bind finds each section's root view by id and hands it to that section's own
 * binding class, and the nested binding objects become fields. All four lookups run in a fixed
 * order, and the first id that is absent is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FootmarkPostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding built from the view with id llDateFilter; the section's children are reached
   * through this object, not through fields here.
   */
  @NonNull
  public final FootmarkDateFilterBinding dateFilter;

  /**
   * Nested binding built from the view with id llEmptyView, handled the same way as dateFilter.
   */
  @NonNull
  public final EmptyFootmarkBinding emptyView;

  @NonNull
  public final LinearLayout postContainer;

  @NonNull
  public final SmartRefreshLayout srlPost;

  public FootmarkPostBinding(@NonNull FrameLayout rootView,
      @NonNull FootmarkDateFilterBinding dateFilter, @NonNull EmptyFootmarkBinding emptyView,
      @NonNull LinearLayout postContainer, @NonNull SmartRefreshLayout srlPost) {
    this.rootView = rootView;
    this.dateFilter = dateFilter;
    this.emptyView = emptyView;
    this.postContainer = postContainer;
    this.srlPost = srlPost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootmarkPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootmarkPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_footmark_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootmarkPostBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.llDateFilter;
      View llDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (llDateFilter == null) {
        break missingId;
      }
      // Any check of the section's own children happens inside FootmarkDateFilterBinding.bind, so
      // this method's missing-id message only ever names the four ids it looks up itself.
      FootmarkDateFilterBinding dateFilter = FootmarkDateFilterBinding.bind(llDateFilter);

      id = R.id.llEmptyView;
      View llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      EmptyFootmarkBinding emptyView = EmptyFootmarkBinding.bind(llEmptyView);

      id = R.id.llPostContainer;
      LinearLayout postContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      id = R.id.srlPost;
      SmartRefreshLayout srlPost = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlPost == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a FrameLayout
      // fails with a ClassCastException and not with the missing-id message.
      return new FootmarkPostBinding((FrameLayout) rootView, dateFilter, emptyView, postContainer,
          srlPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
