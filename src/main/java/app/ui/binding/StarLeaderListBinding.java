/*
 * Binds a layout whose root is a CoordinatorLayout and keeps final references to nine views under
 * it, among them an AppBarLayout, a CollapsingToolbarLayout, a RecyclerView and a RelativeLayout.
 * inflate creates the tree and can attach it to a parent, then bind looks up each child by id.
 * bind builds the binding only when all nine are found; otherwise it throws with the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvodex.mi.R;

public final class StarLeaderListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivOverlayFrame;

  @NonNull
  public final RecyclerView rvStarLeaderList;

  /**
   * Typed as RelativeLayout, so a view under this id of any other type makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Assigns the root and the nine children with no checks. Several arguments share ImageView or
   * TextView, so swapping them would compile unnoticed.
   */
  public StarLeaderListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView ivBack, @NonNull ImageView ivHeaderBg, @NonNull ImageView ivOverlayFrame,
      @NonNull RecyclerView rvStarLeaderList, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.ivBack = ivBack;
    this.ivHeaderBg = ivHeaderBg;
    this.ivOverlayFrame = ivOverlayFrame;
    this.rvStarLeaderList = rvStarLeaderList;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarLeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarLeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the CoordinatorLayout root that bind casts; the
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_star_leader_list, parent, false);
    // A true attachToParent requires a non-null parent for the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the ids in field order and breaks at the first null. If appBarLayout and
   * collapsingToolbar are found but ivBack is not, id holds the ivBack id and the error names it;
   * the six later ids go unchecked.
   */
  @NonNull
  public static StarLeaderListBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.ivOverlayFrame;
      ImageView ivOverlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayFrame == null) {
        break missingId;
      }

      id = R.id.rvStarLeaderList;
      RecyclerView rvStarLeaderList = ViewBindings.findChildViewById(rootView, id);
      if (rvStarLeaderList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast; after nine successful lookups, a
      // different root type throws ClassCastException.
      return new StarLeaderListBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, ivBack, ivHeaderBg, ivOverlayFrame, rvStarLeaderList, toolbar, tvTitle,
          tvUpdateTime);
    }
    // The resource name of the failed id goes into the message, reporting only the first missing
    // view rather than all of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
