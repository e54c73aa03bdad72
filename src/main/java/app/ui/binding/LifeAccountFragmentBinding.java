/*
 * Binds the fragment_life_account layout: a RelativeLayout root holding a top background image
 * with a plain fade view and a row of three tabs. Each tab has its own RelativeLayout container,
 * TextView label and ImageView indicator. The root also holds a ViewPager2, a message icon frame,
 * an unread badge text, add-post and right-side icons, and a community actions row. inflate
 * creates the tree, and bind resolves all eighteen child ids in alphabetical field order, building
 * the holder of final fields only after every one is found. The first absent id stops the lookups
 * and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;

public final class LifeAccountFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout flMessageIcon;

  /**
   * Despite the container name this is a ViewPager2, and its pages come from whatever adapter the
   * caller sets; this class only holds the reference.
   */
  @NonNull
  public final ViewPager2 fragmentContainer;

  @NonNull
  public final ImageView ivAddPost;

  @NonNull
  public final ImageView ivRightIcon;

  /**
   * One indicator image per tab; nothing here shows or hides them, so which tab looks selected is
   * decided by whoever holds the binding.
   */
  @NonNull
  public final ImageView ivTabCommunityIndicator;

  @NonNull
  public final ImageView ivTabFollowIndicator;

  @NonNull
  public final ImageView ivTabLiveIndicator;

  @NonNull
  public final ImageView ivTopBackground;

  @NonNull
  public final LinearLayout llCommunityActions;

  /**
   * The row of tabs; each of its three RelativeLayout containers below is looked up independently,
   * so bind does not check that they sit inside this row.
   */
  @NonNull
  public final LinearLayout llTabContainer;

  /**
   * The Community, Follow and Live parts of the names tie each container to its label and
   * indicator; bind never checks that pairing, it only finds each id.
   */
  @NonNull
  public final RelativeLayout tabCommunityContainer;

  @NonNull
  public final RelativeLayout tabFollowContainer;

  @NonNull
  public final RelativeLayout tabLiveContainer;

  @NonNull
  public final TextView tvTabCommunity;

  @NonNull
  public final TextView tvTabFollow;

  @NonNull
  public final TextView tvTabLive;

  /**
   * A TextView, so the badge can show text such as a count; its visibility is left untouched here.
   */
  @NonNull
  public final TextView tvUnreadBadge;

  /**
   * Typed as plain View, so any widget class with this id passes bind without a cast failure.
   */
  @NonNull
  public final View vTopBackgroundFade;

  /**
   * The root parameter is named root, not rootView. Arguments follow the same alphabetical order
   * bind uses, and a reordered call would swap same-typed views, such as the three tab labels,
   * without any error.
   */
  public LifeAccountFragmentBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout flMessageIcon, @NonNull ViewPager2 fragmentContainer,
      @NonNull ImageView ivAddPost, @NonNull ImageView ivRightIcon,
      @NonNull ImageView ivTabCommunityIndicator, @NonNull ImageView ivTabFollowIndicator,
      @NonNull ImageView ivTabLiveIndicator, @NonNull ImageView ivTopBackground,
      @NonNull LinearLayout llCommunityActions, @NonNull LinearLayout llTabContainer,
      @NonNull RelativeLayout tabCommunityContainer, @NonNull RelativeLayout tabFollowContainer,
      @NonNull RelativeLayout tabLiveContainer, @NonNull TextView tvTabCommunity,
      @NonNull TextView tvTabFollow, @NonNull TextView tvTabLive, @NonNull TextView tvUnreadBadge,
      @NonNull View vTopBackgroundFade) {
    this.root = root;
    this.flMessageIcon = flMessageIcon;
    this.fragmentContainer = fragmentContainer;
    this.ivAddPost = ivAddPost;
    this.ivRightIcon = ivRightIcon;
    this.ivTabCommunityIndicator = ivTabCommunityIndicator;
    this.ivTabFollowIndicator = ivTabFollowIndicator;
    this.ivTabLiveIndicator = ivTabLiveIndicator;
    this.ivTopBackground = ivTopBackground;
    this.llCommunityActions = llCommunityActions;
    this.llTabContainer = llTabContainer;
    this.tabCommunityContainer = tabCommunityContainer;
    this.tabFollowContainer = tabFollowContainer;
    this.tabLiveContainer = tabLiveContainer;
    this.tvTabCommunity = tvTabCommunity;
    this.tvTabFollow = tvTabFollow;
    this.tvTabLive = tvTabLive;
    this.tvUnreadBadge = tvUnreadBadge;
    this.vTopBackgroundFade = vTopBackgroundFade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LifeAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams come from a container, so the root's layout_ attributes
    // are ignored until the fragment or caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only builds LayoutParams; the view is never attached by LayoutInflater, which
    // keeps the addView below from adding it twice.
    View root = inflater.inflate(R.layout.fragment_life_account, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeAccountFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow alphabetical field order, so if both flMessageIcon and tvUnreadBadge were
      // absent, only flMessageIcon would be reported.
      id = R.id.flMessageIcon;
      FrameLayout flMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (flMessageIcon == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      // The generic lookup takes ViewPager2 from this assignment; a view with this id of another
      // class throws ClassCastException instead of the missing-view error.
      ViewPager2 fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivAddPost;
      ImageView ivAddPost = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPost == null) {
        break missingId;
      }

      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.ivTabCommunityIndicator;
      ImageView ivTabCommunityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivTabCommunityIndicator == null) {
        break missingId;
      }

      id = R.id.ivTabFollowIndicator;
      ImageView ivTabFollowIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivTabFollowIndicator == null) {
        break missingId;
      }

      id = R.id.ivTabLiveIndicator;
      ImageView ivTabLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivTabLiveIndicator == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView ivTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.llCommunityActions;
      LinearLayout llCommunityActions = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityActions == null) {
        break missingId;
      }

      id = R.id.llTabContainer;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      // The three tab containers are checked one after another in Community, Follow, Live order,
      // the same order used for their indicators and labels.
      id = R.id.tabCommunityContainer;
      RelativeLayout tabCommunityContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabCommunityContainer == null) {
        break missingId;
      }

      id = R.id.tabFollowContainer;
      RelativeLayout tabFollowContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabFollowContainer == null) {
        break missingId;
      }

      id = R.id.tabLiveContainer;
      RelativeLayout tabLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLiveContainer == null) {
        break missingId;
      }

      id = R.id.tvTabCommunity;
      TextView tvTabCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCommunity == null) {
        break missingId;
      }

      id = R.id.tvTabFollow;
      TextView tvTabFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFollow == null) {
        break missingId;
      }

      id = R.id.tvTabLive;
      TextView tvTabLive = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLive == null) {
        break missingId;
      }

      id = R.id.tvUnreadBadge;
      TextView tvUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadBadge == null) {
        break missingId;
      }

      id = R.id.vTopBackgroundFade;
      // With plain View as the target type no class check can fail, so only absence stops binding
      // at this last step.
      View vTopBackgroundFade = ViewBindings.findChildViewById(rootView, id);
      if (vTopBackgroundFade == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eighteen lookups succeed, so a missing
      // child is reported before a wrongly typed root.
      return new LifeAccountFragmentBinding((RelativeLayout) rootView, flMessageIcon,
          fragmentContainer, ivAddPost, ivRightIcon, ivTabCommunityIndicator, ivTabFollowIndicator,
          ivTabLiveIndicator, ivTopBackground, llCommunityActions, llTabContainer,
          tabCommunityContainer, tabFollowContainer, tabLiveContainer, tvTabCommunity, tvTabFollow,
          tvTabLive, tvUnreadBadge, vTopBackgroundFade);
    }
    // For example, if only the live tab label is absent, the first fifteen lookups pass and the
    // message names the id/tvTabLive entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
