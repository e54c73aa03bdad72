/*
 * Binds the fragment_follow screen, whose root is a SmartRefreshLayout, to typed fields. inflate
 * creates the view tree under an optional parent and passes its root to bind, which looks up nine
 * required child views in a fixed order and stops at the first one that is missing. The root is
 * cast rather than looked up and is stored twice, as rootView and followRefreshLayout. Callers
 * reach the views through the public final fields once bind has succeeded.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

// Binding class
public final class FollowBinding implements ViewBinding {
  /**
   * Same object as followRefreshLayout; this is what getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout messageIconLayout;

  @NonNull
  public final ImageView emptyFollowIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout loadMoreLayout;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final NestedScrollView followContentScroll;

  @NonNull
  public final RecyclerView followAvatarList;

  @NonNull
  public final RecyclerView followPostList;

  /**
   * Filled from the cast root rather than from a lookup, so it is never a different view from
   * rootView.
   */
  @NonNull
  public final SmartRefreshLayout followRefreshLayout;

  @NonNull
  public final TextView unreadBadge;

  public FollowBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout messageIconLayout, @NonNull ImageView emptyFollowIcon,
      @NonNull ImageView rightIcon, @NonNull LinearLayout loadMoreLayout,
      @NonNull LinearLayout searchContainer, @NonNull NestedScrollView followContentScroll,
      @NonNull RecyclerView followAvatarList, @NonNull RecyclerView followPostList,
      @NonNull SmartRefreshLayout followRefreshLayout, @NonNull TextView unreadBadge) {
    this.rootView = rootView;
    this.messageIconLayout = messageIconLayout;
    this.emptyFollowIcon = emptyFollowIcon;
    this.rightIcon = rightIcon;
    this.loadMoreLayout = loadMoreLayout;
    this.searchContainer = searchContainer;
    this.followContentScroll = followContentScroll;
    this.followAvatarList = followAvatarList;
    this.followPostList = followPostList;
    this.followRefreshLayout = followRefreshLayout;
    this.unreadBadge = unreadBadge;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs,
    // rather than the parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_follow, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id at the first missing view.
    // For example, if ivRightIcon is absent, the two earlier lookups succeed, id ends as
    // R.id.ivRightIcon, and the exception below names that resource.
    missingId: {
      id = R.id.flMessageIcon;
      ConstraintLayout messageIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageIconLayout == null) {
        break missingId;
      }

      id = R.id.ivFollowEmpty;
      ImageView emptyFollowIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyFollowIcon == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.llFollowLoadMore;
      LinearLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = R.id.llSearchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.nsvFollowContent;
      NestedScrollView followContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (followContentScroll == null) {
        break missingId;
      }

      id = R.id.rvFollowAvatars;
      RecyclerView followAvatarList = ViewBindings.findChildViewById(rootView, id);
      if (followAvatarList == null) {
        break missingId;
      }

      id = R.id.rvFollowPosts;
      RecyclerView followPostList = ViewBindings.findChildViewById(rootView, id);
      if (followPostList == null) {
        break missingId;
      }

      // The refresh layout is the root view itself, taken by a cast rather than a lookup; a root
      // of any other type throws ClassCastException here, before the badge lookup runs.
      SmartRefreshLayout followRefreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tvUnreadBadge;
      TextView unreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      return new FollowBinding((SmartRefreshLayout) rootView, messageIconLayout, emptyFollowIcon,
          rightIcon, loadMoreLayout, searchContainer, followContentScroll, followAvatarList,
          followPostList, followRefreshLayout, unreadBadge);
    }
    // Reached only through a break; getResourceName converts the stored id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
