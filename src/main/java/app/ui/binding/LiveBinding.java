/*
 * Binds the live listing screen: a ConstraintLayout holding a toolbar with back and search icons,
 * three tab labels, a divider, and a SmartRefreshLayout with a RecyclerView. Callers inflate or
 * bind once and then read the final fields. bind resolves nine children in a fixed order and stops
 * at the first missing id with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RecyclerView liveList;

  /**
   * Unlike GroupBuyBinding's refresh, this is a child found by id, not the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView communityTab;

  @NonNull
  public final TextView followTab;

  @NonNull
  public final TextView liveTab;

  /**
   * Arguments are not checked; callers other than bind must supply non-null views from one tree.
   */
  public LiveBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView backButton, @NonNull ImageView searchButton,
      @NonNull RecyclerView liveList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout toolbar, @NonNull TextView communityTab,
      @NonNull TextView followTab, @NonNull TextView liveTab) {
    this.rootView = rootView;
    this.divider = divider;
    this.backButton = backButton;
    this.searchButton = searchButton;
    this.liveList = liveList;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.communityTab = communityTab;
    this.followTab = followTab;
    this.liveTab = liveTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's LayoutParams from the XML are discarded by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; when attaching is
    // requested, addView below does it and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // divider is looked up as a plain View, so any view class under this id passes the type
      // check.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.rvLiveList;
      RecyclerView liveList = ViewBindings.findChildViewById(rootView, id);
      if (liveList == null) {
        break missingId;
      }

      // The id is swipeRefreshLayout but the field type is SmartRefreshLayout; the view under this
      // id must be that class, or the assignment throws ClassCastException.
      id = R.id.swipeRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The three tab labels are bound independently; bind sets no selection or text on them.
      id = R.id.tvTabCommunity;
      TextView communityTab = ViewBindings.findChildViewById(rootView, id);
      if (communityTab == null) {
        break missingId;
      }

      id = R.id.tvTabFollow;
      TextView followTab = ViewBindings.findChildViewById(rootView, id);
      if (followTab == null) {
        break missingId;
      }

      id = R.id.tvTabLive;
      TextView liveTab = ViewBindings.findChildViewById(rootView, id);
      if (liveTab == null) {
        break missingId;
      }

      // Reached only when all nine lookups return non-null; the cast requires a ConstraintLayout
      // root.
      return new LiveBinding((ConstraintLayout) rootView, divider, backButton, searchButton,
          liveList, refreshLayout, toolbar, communityTab, followTab, liveTab);
    }
    // id is the last value assigned before the break; for example, it is R.id.toolbar if the first
    // five lookups succeeded and toolbar was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
