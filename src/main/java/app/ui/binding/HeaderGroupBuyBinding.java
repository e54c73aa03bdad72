/*
 * Wraps the group-buy header layout in one object exposing its LinearLayout root and fourteen
 * named child views: four image views, two linear layouts, a frame layout, a relative layout, two
 * RecyclerViews and four text views. inflate creates the tree from R.layout.header_group_buy and
 * gives it to bind. bind searches for every child by id and returns a binding only when all
 * fourteen exist; otherwise it throws with the first missing id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class HeaderGroupBuyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView ruleIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView topBackground;

  @NonNull
  public final LinearLayout inviteGroup;

  /**
   * The view found under llTopGoods is assigned to a FrameLayout variable in bind, so it must be a
   * FrameLayout or a subclass, or that assignment throws ClassCastException.
   */
  @NonNull
  public final FrameLayout topGoods;

  @NonNull
  public final LinearLayout topIcons;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final RecyclerView inviteCards;

  @NonNull
  public final RecyclerView recommendCards;

  @NonNull
  public final TextView inviteMore;

  @NonNull
  public final TextView inviteTitle;

  @NonNull
  public final TextView recommendEmpty;

  @NonNull
  public final TextView title;

  /**
   * Takes fifteen references in the same order as the fields, without checking them; bind supplies
   * them only after confirming that each exists.
   */
  public HeaderGroupBuyBinding(@NonNull LinearLayout root, @NonNull ImageView backIcon,
      @NonNull ImageView ruleIcon, @NonNull ImageView shareIcon,
      @NonNull ImageView topBackground, @NonNull LinearLayout inviteGroup,
      @NonNull FrameLayout topGoods, @NonNull LinearLayout topIcons,
      @NonNull RelativeLayout titleBar, @NonNull RecyclerView inviteCards,
      @NonNull RecyclerView recommendCards, @NonNull TextView inviteMore,
      @NonNull TextView inviteTitle, @NonNull TextView recommendEmpty, @NonNull TextView title) {
    this.root = root;
    this.backIcon = backIcon;
    this.ruleIcon = ruleIcon;
    this.shareIcon = shareIcon;
    this.topBackground = topBackground;
    this.inviteGroup = inviteGroup;
    this.topGoods = topGoods;
    this.topIcons = topIcons;
    this.titleBar = titleBar;
    this.inviteCards = inviteCards;
    this.recommendCards = recommendCards;
    this.inviteMore = inviteMore;
    this.inviteTitle = inviteTitle;
    this.recommendEmpty = recommendEmpty;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderGroupBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderGroupBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the header's own root, which bind
    // then casts.
    View root = inflater.inflate(R.layout.header_group_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderGroupBuyBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // For example, if tvInviteMore and tvTitle are both missing, ten lookups succeed, the eleventh
    // breaks, and tvInviteMore is reported; tvTitle is never searched.
    missingId: {
      // The search covers only views beneath this rootView, so the same ivBack id used in another
      // layout does not reach into this one.
      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivRule;
      ImageView ruleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.llInviteGroup;
      LinearLayout inviteGroup = ViewBindings.findChildViewById(rootView, id);
      if (inviteGroup == null) {
        break missingId;
      }

      id = R.id.llTopGoods;
      FrameLayout topGoods = ViewBindings.findChildViewById(rootView, id);
      if (topGoods == null) {
        break missingId;
      }

      id = R.id.llTopIcons;
      LinearLayout topIcons = ViewBindings.findChildViewById(rootView, id);
      if (topIcons == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rvInviteCards;
      RecyclerView inviteCards = ViewBindings.findChildViewById(rootView, id);
      if (inviteCards == null) {
        break missingId;
      }

      id = R.id.rvRecommendCards;
      RecyclerView recommendCards = ViewBindings.findChildViewById(rootView, id);
      if (recommendCards == null) {
        break missingId;
      }

      id = R.id.tvInviteMore;
      TextView inviteMore = ViewBindings.findChildViewById(rootView, id);
      if (inviteMore == null) {
        break missingId;
      }

      id = R.id.tvInviteTitle;
      TextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendEmpty;
      TextView recommendEmpty = ViewBindings.findChildViewById(rootView, id);
      if (recommendEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameters; several share a type, so a
      // swap would still compile but put views in the wrong fields.
      return new HeaderGroupBuyBinding((LinearLayout) rootView, backIcon, ruleIcon, shareIcon,
          topBackground, inviteGroup, topGoods, topIcons, titleBar, inviteCards, recommendCards,
          inviteMore, inviteTitle, recommendEmpty, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so a missing view can be traced to its id in the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
