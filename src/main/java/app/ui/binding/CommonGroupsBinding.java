/*
 * Holds typed references to the views of the activity_common_groups layout. Either inflate
 * overload inflates the layout and hands its root to bind, or a caller can call bind directly on a
 * tree that is already inflated. bind resolves seven child views by id in a fixed order and stops
 * at the first one it cannot find, so an instance built by bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CommonGroupsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  public CommonGroupsBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEdit,
      @NonNull ImageView emptyIcon, @NonNull ImageView clearIcon,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.emptyIcon = emptyIcon;
    this.clearIcon = clearIcon;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching happens
    // below, which lets bind always receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_common_groups, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonGroupsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view not
    // found, and later lookups are skipped. For example, if both rv_common_groups and
    // tv_common_groups_empty are absent, the error names rv_common_groups.
    missingId: {
      id = R.id.et_search_group;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_common_groups_empty;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.layout_common_groups_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_common_groups;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl_common_groups;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_common_groups_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new CommonGroupsBinding((LinearLayout) rootView, searchEdit, emptyIcon, clearIcon,
          emptyLayout, recyclerView, refreshLayout, emptyText);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
