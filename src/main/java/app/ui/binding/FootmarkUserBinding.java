/*
 * Binds the footmark user fragment layout, whose root is a FrameLayout. Two children are
 * themselves bound: the views at llDateFilter and llEmptyView are passed to their own binding
 * classes' bind, and the results are kept as nested bindings rather than raw views. The user
 * container and the refresh layout are kept as plain widgets. Any failed lookup stops bind with an
 * exception that names the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FootmarkUserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding built from the view at llDateFilter; the views inside that subtree are reached
   * through this object.
   */
  @NonNull
  public final FootmarkDateFilterBinding dateFilter;

  @NonNull
  public final EmptyFootmarkBinding emptyView;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FootmarkUserBinding(@NonNull FrameLayout rootView, @NonNull FootmarkDateFilterBinding dateFilter,
      @NonNull EmptyFootmarkBinding emptyView, @NonNull LinearLayout userContainer,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.dateFilter = dateFilter;
    this.emptyView = emptyView;
    this.userContainer = userContainer;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootmarkUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootmarkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_footmark_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootmarkUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llDateFilter;
      // No cast here: the child stays a plain View because FootmarkDateFilterBinding.bind gives it
      // its typed form.
      View dateFilter = ViewBindings.findChildViewById(rootView, id);
      if (dateFilter == null) {
        break missingId;
      }
      // The found view is handed to FootmarkDateFilterBinding.bind, so any exception it raises surfaces
      // here before the later IDs are checked.
      FootmarkDateFilterBinding binding_dateFilter = FootmarkDateFilterBinding.bind(dateFilter);

      id = R.id.llEmptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Wrapping happens at once so binding_emptyView is ready for the constructor; if llEmptyView
      // is absent, the break above skips this call.
      EmptyFootmarkBinding binding_emptyView = EmptyFootmarkBinding.bind(emptyView);

      id = R.id.llUserContainer;
      LinearLayout userContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.srlUser;
      // srlUser is cast to SmartRefreshLayout, so the layout must declare that widget or a
      // subclass for this ID.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The constructor receives the nested bindings rather than the raw views found for
      // llDateFilter and llEmptyView, so callers reach those subtrees only through dateFilter and
      // emptyView.
      return new FootmarkUserBinding((FrameLayout) rootView, binding_dateFilter, binding_emptyView,
          userContainer, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
