/*
 * Binds the fragment_community_placeholder layout to typed fields for its child views and its
 * root. inflate inflates the layout against an optional parent and passes the root to bind. bind
 * looks up each required child by id in a fixed order, stops at the first absent one and throws a
 * NullPointerException naming it; otherwise it passes every view to the constructor. The root must
 * be a SmartRefreshLayout and is stored twice, as rootView and as refreshLayout. After
 * construction the fields never change, and callers use them directly instead of calling
 * findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field except refreshLayout is filled from an id lookup under the root, so a binding
 * obtained through bind or inflate holds non-null views for all of them.
 */
public final class CommunityPlaceholderBinding implements ViewBinding {
  
  /**
   * Returned by getRoot. It is the same object as refreshLayout, because bind casts the one root
   * view for both.
   */
  @NonNull
  public final SmartRefreshLayout rootView;
  
  /**
   * Both FrameLayouts are required; if either id is absent from the layout, bind fails before any
   * later view is looked up.
   */
  @NonNull
  public final FrameLayout flLeader2;
  
  @NonNull
  public final FrameLayout flLeader3;
  
  /**
   * Typed as a plain View, so any widget carrying this id satisfies the lookup, whatever its
   * class.
   */
  @NonNull
  public final View hotTopicDivider;
  
  /**
   * The two LinearLayouts with suffixes 1 and 2 are looked up separately, and each must be present
   * on its own.
   */
  @NonNull
  public final LinearLayout hotTopicItem1;
  
  @NonNull
  public final LinearLayout hotTopicItem2;
  
  @NonNull
  public final ImageView ivHotTag1;
  
  /**
   * ShapeImageView fields come from the shapeimageviewlib library. A view with one of these ids
   * whose class is not ShapeImageView fails with ClassCastException at the assignment in bind, not
   * with the missing-view error.
   */
  @NonNull
  public final ShapeImageView ivHotTopicAvatar1;
  
  @NonNull
  public final ShapeImageView ivHotTopicAvatar2;
  
  @NonNull
  public final ImageView ivHotTopicImage1;
  
  @NonNull
  public final ImageView ivHotTopicImage2;
  
  @NonNull
  public final ImageView ivHotTopicLike1;
  
  @NonNull
  public final ImageView ivHotTopicLike2;
  
  /**
   * The leader avatars and rank images each use suffixes 1 to 3, and each one is a separate
   * required lookup in bind.
   */
  @NonNull
  public final ShapeImageView ivLeaderAvatar1;
  
  @NonNull
  public final ShapeImageView ivLeaderAvatar2;
  
  @NonNull
  public final ShapeImageView ivLeaderAvatar3;
  
  @NonNull
  public final ImageView ivLeaderRank1;
  
  @NonNull
  public final ImageView ivLeaderRank2;
  
  @NonNull
  public final ImageView ivLeaderRank3;
  
  /**
   * The container types differ: layoutStarLeaders and layoutTopicZone must be ConstraintLayouts
   * and layoutHotTopics a LinearLayout. The declared type is what the generic lookup casts to.
   */
  @NonNull
  public final LinearLayout layoutHotTopics;
  
  @NonNull
  public final ConstraintLayout layoutStarLeaders;
  
  @NonNull
  public final ConstraintLayout layoutTopicZone;
  
  @NonNull
  public final LinearLayout llCommunityLoadMore;
  
  @NonNull
  public final LinearLayout llLeadersContainer;
  
  @NonNull
  public final LinearLayout llSearchContainer;
  
  @NonNull
  public final LinearLayout llTopicTagList;
  
  /**
   * The NestedScrollView and the RecyclerView are both required children of the refresh root, so
   * the layout must define both ids even if only one is shown at a time.
   */
  @NonNull
  public final NestedScrollView nsvCommunityContent;
  
  @NonNull
  public final RecyclerView rvCommunityContent;
  
  /**
   * Not looked up by id. bind sets it by casting the root itself, so it always refers to the same
   * instance as rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  
  /**
   * The text views, like the other fields, are all required. The order in which bind looks them up
   * decides which id a missing-view error reports when several are absent.
   */
  @NonNull
  public final TextView tvHotTopicAuthor1;
  
  @NonNull
  public final TextView tvHotTopicAuthor2;
  
  @NonNull
  public final TextView tvHotTopicLikeCount1;
  
  @NonNull
  public final TextView tvHotTopicLikeCount2;
  
  @NonNull
  public final TextView tvHotTopicTitle1;
  
  @NonNull
  public final TextView tvHotTopicTitle2;
  
  @NonNull
  public final TextView tvStarLeadersTitle;
  
  @NonNull
  public final TextView tvTopicCount1;
  
  @NonNull
  public final TextView tvTopicCount2;
  
  @NonNull
  public final TextView tvTopicTag1;
  
  @NonNull
  public final TextView tvTopicTag2;
  
  @NonNull
  public final TextView tvTopicZoneTitle;
  
  public CommunityPlaceholderBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout flLeader2, @NonNull FrameLayout flLeader3,
      @NonNull View hotTopicDivider, @NonNull LinearLayout hotTopicItem1,
      @NonNull LinearLayout hotTopicItem2, @NonNull ImageView ivHotTag1,
      @NonNull ShapeImageView ivHotTopicAvatar1, @NonNull ShapeImageView ivHotTopicAvatar2,
      @NonNull ImageView ivHotTopicImage1, @NonNull ImageView ivHotTopicImage2,
      @NonNull ImageView ivHotTopicLike1, @NonNull ImageView ivHotTopicLike2,
      @NonNull ShapeImageView ivLeaderAvatar1, @NonNull ShapeImageView ivLeaderAvatar2,
      @NonNull ShapeImageView ivLeaderAvatar3, @NonNull ImageView ivLeaderRank1,
      @NonNull ImageView ivLeaderRank2, @NonNull ImageView ivLeaderRank3,
      @NonNull LinearLayout layoutHotTopics, @NonNull ConstraintLayout layoutStarLeaders,
      @NonNull ConstraintLayout layoutTopicZone, @NonNull LinearLayout llCommunityLoadMore,
      @NonNull LinearLayout llLeadersContainer, @NonNull LinearLayout llSearchContainer,
      @NonNull LinearLayout llTopicTagList, @NonNull NestedScrollView nsvCommunityContent,
      @NonNull RecyclerView rvCommunityContent, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvHotTopicAuthor1, @NonNull TextView tvHotTopicAuthor2,
      @NonNull TextView tvHotTopicLikeCount1, @NonNull TextView tvHotTopicLikeCount2,
      @NonNull TextView tvHotTopicTitle1, @NonNull TextView tvHotTopicTitle2,
      @NonNull TextView tvStarLeadersTitle, @NonNull TextView tvTopicCount1,
      @NonNull TextView tvTopicCount2, @NonNull TextView tvTopicTag1, @NonNull TextView tvTopicTag2,
      @NonNull TextView tvTopicZoneTitle) {
    this.rootView = rootView;
    this.flLeader2 = flLeader2;
    this.flLeader3 = flLeader3;
    this.hotTopicDivider = hotTopicDivider;
    this.hotTopicItem1 = hotTopicItem1;
    this.hotTopicItem2 = hotTopicItem2;
    this.ivHotTag1 = ivHotTag1;
    this.ivHotTopicAvatar1 = ivHotTopicAvatar1;
    this.ivHotTopicAvatar2 = ivHotTopicAvatar2;
    this.ivHotTopicImage1 = ivHotTopicImage1;
    this.ivHotTopicImage2 = ivHotTopicImage2;
    this.ivHotTopicLike1 = ivHotTopicLike1;
    this.ivHotTopicLike2 = ivHotTopicLike2;
    this.ivLeaderAvatar1 = ivLeaderAvatar1;
    this.ivLeaderAvatar2 = ivLeaderAvatar2;
    this.ivLeaderAvatar3 = ivLeaderAvatar3;
    this.ivLeaderRank1 = ivLeaderRank1;
    this.ivLeaderRank2 = ivLeaderRank2;
    this.ivLeaderRank3 = ivLeaderRank3;
    this.layoutHotTopics = layoutHotTopics;
    this.layoutStarLeaders = layoutStarLeaders;
    this.layoutTopicZone = layoutTopicZone;
    this.llCommunityLoadMore = llCommunityLoadMore;
    this.llLeadersContainer = llLeadersContainer;
    this.llSearchContainer = llSearchContainer;
    this.llTopicTagList = llTopicTagList;
    this.nsvCommunityContent = nsvCommunityContent;
    this.rvCommunityContent = rvCommunityContent;
    this.refreshLayout = refreshLayout;
    this.tvHotTopicAuthor1 = tvHotTopicAuthor1;
    this.tvHotTopicAuthor2 = tvHotTopicAuthor2;
    this.tvHotTopicLikeCount1 = tvHotTopicLikeCount1;
    this.tvHotTopicLikeCount2 = tvHotTopicLikeCount2;
    this.tvHotTopicTitle1 = tvHotTopicTitle1;
    this.tvHotTopicTitle2 = tvHotTopicTitle2;
    this.tvStarLeadersTitle = tvStarLeadersTitle;
    this.tvTopicCount1 = tvTopicCount1;
    this.tvTopicCount2 = tvTopicCount2;
    this.tvTopicTag1 = tvTopicTag1;
    this.tvTopicTag2 = tvTopicTag2;
    this.tvTopicZoneTitle = tvTopicZoneTitle;
  }
  
  /**
   * Returns the root as its concrete SmartRefreshLayout type rather than plain View, so callers
   * can use refresh APIs without casting.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }
  
  /**
   * Inflates with no parent, so the root gets no layout params from a container until someone adds
   * it to one.
   */
  @NonNull
  public static CommunityPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static CommunityPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so the inflater can build matching layout params,
    // while this call still returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_community_placeholder, parent, false);
    // Attaching is done by hand after inflating, so the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  /**
   * Lookups run in a fixed order, and the first one that returns null ends the search. Later ids
   * are not checked, so a layout missing several views reports only the first.
   */
  @NonNull
  public static CommunityPlaceholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Each step assigns id before searching, so whenever a break leaves the block, id names the
    // view that was not found.
    missingId: {
      // findChildViewById returns null when no view with the id exists under rootView. The
      // declared local type is the generic target, so a view of the wrong class throws
      // ClassCastException on this assignment instead of breaking out.
      id = R.id.flLeader2;
      FrameLayout flLeader2 = ViewBindings.findChildViewById(rootView, id);
      if (flLeader2 == null) {
        break missingId;
      }

      id = R.id.flLeader3;
      FrameLayout flLeader3 = ViewBindings.findChildViewById(rootView, id);
      if (flLeader3 == null) {
        break missingId;
      }

      id = R.id.hotTopicDivider;
      View hotTopicDivider = ViewBindings.findChildViewById(rootView, id);
      if (hotTopicDivider == null) {
        break missingId;
      }

      id = R.id.hotTopicItem1;
      LinearLayout hotTopicItem1 = ViewBindings.findChildViewById(rootView, id);
      if (hotTopicItem1 == null) {
        break missingId;
      }

      id = R.id.hotTopicItem2;
      LinearLayout hotTopicItem2 = ViewBindings.findChildViewById(rootView, id);
      if (hotTopicItem2 == null) {
        break missingId;
      }

      id = R.id.ivHotTag1;
      ImageView ivHotTag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTag1 == null) {
        break missingId;
      }

      id = R.id.ivHotTopicAvatar1;
      ShapeImageView ivHotTopicAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTopicAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivHotTopicAvatar2;
      ShapeImageView ivHotTopicAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTopicAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivHotTopicImage1;
      ImageView ivHotTopicImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTopicImage1 == null) {
        break missingId;
      }

      id = R.id.ivHotTopicImage2;
      ImageView ivHotTopicImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTopicImage2 == null) {
        break missingId;
      }

      id = R.id.ivHotTopicLike1;
      ImageView ivHotTopicLike1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTopicLike1 == null) {
        break missingId;
      }

      id = R.id.ivHotTopicLike2;
      ImageView ivHotTopicLike2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTopicLike2 == null) {
        break missingId;
      }

      id = R.id.ivLeaderAvatar1;
      ShapeImageView ivLeaderAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivLeaderAvatar2;
      ShapeImageView ivLeaderAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivLeaderAvatar3;
      ShapeImageView ivLeaderAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderAvatar3 == null) {
        break missingId;
      }

      id = R.id.ivLeaderRank1;
      ImageView ivLeaderRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderRank1 == null) {
        break missingId;
      }

      id = R.id.ivLeaderRank2;
      ImageView ivLeaderRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderRank2 == null) {
        break missingId;
      }

      id = R.id.ivLeaderRank3;
      ImageView ivLeaderRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLeaderRank3 == null) {
        break missingId;
      }

      id = R.id.layoutHotTopics;
      LinearLayout layoutHotTopics = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotTopics == null) {
        break missingId;
      }

      id = R.id.layoutStarLeaders;
      ConstraintLayout layoutStarLeaders = ViewBindings.findChildViewById(rootView, id);
      if (layoutStarLeaders == null) {
        break missingId;
      }

      id = R.id.layoutTopicZone;
      ConstraintLayout layoutTopicZone = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopicZone == null) {
        break missingId;
      }

      id = R.id.llCommunityLoadMore;
      LinearLayout llCommunityLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityLoadMore == null) {
        break missingId;
      }

      id = R.id.llLeadersContainer;
      LinearLayout llLeadersContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLeadersContainer == null) {
        break missingId;
      }

      id = R.id.llSearchContainer;
      LinearLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      id = R.id.llTopicTagList;
      LinearLayout llTopicTagList = ViewBindings.findChildViewById(rootView, id);
      if (llTopicTagList == null) {
        break missingId;
      }

      id = R.id.nsvCommunityContent;
      NestedScrollView nsvCommunityContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvCommunityContent == null) {
        break missingId;
      }

      id = R.id.rvCommunityContent;
      RecyclerView rvCommunityContent = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunityContent == null) {
        break missingId;
      }

      // The root itself is cast here, mid-sequence, with no null check. If the root is not a
      // SmartRefreshLayout, a ClassCastException is thrown at this point: every earlier child was
      // found, but the text view lookups below never run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tvHotTopicAuthor1;
      TextView tvHotTopicAuthor1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicAuthor1 == null) {
        break missingId;
      }

      id = R.id.tvHotTopicAuthor2;
      TextView tvHotTopicAuthor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicAuthor2 == null) {
        break missingId;
      }

      id = R.id.tvHotTopicLikeCount1;
      TextView tvHotTopicLikeCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicLikeCount1 == null) {
        break missingId;
      }

      id = R.id.tvHotTopicLikeCount2;
      TextView tvHotTopicLikeCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicLikeCount2 == null) {
        break missingId;
      }

      id = R.id.tvHotTopicTitle1;
      TextView tvHotTopicTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicTitle1 == null) {
        break missingId;
      }

      id = R.id.tvHotTopicTitle2;
      TextView tvHotTopicTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicTitle2 == null) {
        break missingId;
      }

      id = R.id.tvStarLeadersTitle;
      TextView tvStarLeadersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStarLeadersTitle == null) {
        break missingId;
      }

      id = R.id.tvTopicCount1;
      TextView tvTopicCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicCount1 == null) {
        break missingId;
      }

      id = R.id.tvTopicCount2;
      TextView tvTopicCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicCount2 == null) {
        break missingId;
      }

      id = R.id.tvTopicTag1;
      TextView tvTopicTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTag1 == null) {
        break missingId;
      }

      id = R.id.tvTopicTag2;
      TextView tvTopicTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTag2 == null) {
        break missingId;
      }

      id = R.id.tvTopicZoneTitle;
      TextView tvTopicZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicZoneTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView. Because the cast at refreshLayout already succeeded,
      // this one cannot fail, and both fields end up holding the same object.
      return new CommunityPlaceholderBinding((SmartRefreshLayout) rootView, flLeader2, flLeader3,
          hotTopicDivider, hotTopicItem1, hotTopicItem2, ivHotTag1, ivHotTopicAvatar1,
          ivHotTopicAvatar2, ivHotTopicImage1, ivHotTopicImage2, ivHotTopicLike1, ivHotTopicLike2,
          ivLeaderAvatar1, ivLeaderAvatar2, ivLeaderAvatar3, ivLeaderRank1, ivLeaderRank2,
          ivLeaderRank3, layoutHotTopics, layoutStarLeaders, layoutTopicZone, llCommunityLoadMore,
          llLeadersContainer, llSearchContainer, llTopicTagList, nsvCommunityContent,
          rvCommunityContent, refreshLayout, tvHotTopicAuthor1, tvHotTopicAuthor2,
          tvHotTopicLikeCount1, tvHotTopicLikeCount2, tvHotTopicTitle1, tvHotTopicTitle2,
          tvStarLeadersTitle, tvTopicCount1, tvTopicCount2, tvTopicTag1, tvTopicTag2,
          tvTopicZoneTitle);
    }
    // Reached only by a break. For example, if ivLeaderRank2 and tvTopicTag1 are both missing, id
    // still holds ivLeaderRank2's id, because the search stopped there. getResourceName turns that
    // int into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and inflate
    // never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
