/*
 * Holds typed references to the views of the activity_video_post_detail layout: a ConstraintLayout
 * root and twenty-eight children, among them an EditText, a ShapeImageView, an ExoPlayer
 * PlayerView, a ProgressBar, and groups of ImageViews, LinearLayouts, FrameLayouts and TextViews.
 * Callers inflate through either inflate overload, which passes the new root to bind, or call bind
 * on a root they already hold. bind resolves every child in a fixed order, stops at the first one
 * it cannot find and throws with that id's resource name; only when all are found does it build
 * the instance. All fields are final, so the references never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodex.mi.R;

public final class VideoPostDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final FrameLayout commentInputContainer;

  /**
   * Declared as ShapeImageView rather than ImageView, so the view at ivAuthorAvatar must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeImageView authorAvatar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView followBadge;

  @NonNull
  public final ImageView goodsArrow;

  @NonNull
  public final ImageView goodsPic;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout bottomInfo;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout goodsCard;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * Only the view is referenced here; this binding creates no player and attaches none to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final TextView goodsTitle;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView postDesc;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final TextView shareCount;

  /**
   * Nine ImageViews, five LinearLayouts, eight TextViews and two FrameLayouts share types, so
   * their order is checked only by position: the call in bind must list them exactly as here, or
   * views end up in the wrong fields with no compile error. No null checks happen here.
   */
  public VideoPostDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText commentInput, @NonNull FrameLayout avatarContainer,
      @NonNull FrameLayout commentInputContainer, @NonNull ShapeImageView authorAvatar,
      @NonNull ImageView backButton, @NonNull ImageView collectIcon, @NonNull ImageView commentIcon,
      @NonNull ImageView editIcon, @NonNull ImageView followBadge, @NonNull ImageView goodsArrow,
      @NonNull ImageView goodsPic, @NonNull ImageView likeIcon, @NonNull ImageView shareIcon,
      @NonNull LinearLayout bottomInfo, @NonNull LinearLayout collectLayout,
      @NonNull LinearLayout commentLayout, @NonNull LinearLayout goodsCard,
      @NonNull LinearLayout shareLayout, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull TextView authorName, @NonNull TextView collectCount,
      @NonNull TextView commentCount, @NonNull TextView goodsTitle, @NonNull TextView likeCount,
      @NonNull TextView postDesc, @NonNull TextView postTitle, @NonNull TextView shareCount) {
    // Each parameter goes to the field of the same name; adding a view means adding a field, a
    // parameter, an assignment here, a lookup in bind and an argument in its constructor call.
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.avatarContainer = avatarContainer;
    this.commentInputContainer = commentInputContainer;
    this.authorAvatar = authorAvatar;
    this.backButton = backButton;
    this.collectIcon = collectIcon;
    this.commentIcon = commentIcon;
    this.editIcon = editIcon;
    this.followBadge = followBadge;
    this.goodsArrow = goodsArrow;
    this.goodsPic = goodsPic;
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.bottomInfo = bottomInfo;
    this.collectLayout = collectLayout;
    this.commentLayout = commentLayout;
    this.goodsCard = goodsCard;
    this.shareLayout = shareLayout;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.authorName = authorName;
    this.collectCount = collectCount;
    this.commentCount = commentCount;
    this.goodsTitle = goodsTitle;
    this.likeCount = likeCount;
    this.postDesc = postDesc;
    this.postTitle = postTitle;
    this.shareCount = shareCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; the root joins the parent
    // solely through addView, which throws a NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_video_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPostDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // There are twenty-eight lookups, each setting id first. For example, if etCommentInput and
    // flAvatarContainer are found but flCommentInput is not, the block exits on the third check
    // with id equal to R.id.flCommentInput, and none of the remaining twenty-five lookups run.
    missingId: {
      id = R.id.etCommentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.flAvatarContainer;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.flCommentInput;
      FrameLayout commentInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentInputContainer == null) {
        break missingId;
      }

      id = R.id.ivAuthorAvatar;
      // The lookup result is cast to ShapeImageView at this assignment, so a plain ImageView with
      // this id causes ClassCastException instead of the missing-view message.
      ShapeImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_backs;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivCollectIcon;
      ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.ivCommentIcon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.ivEditIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.ivFollowBadge;
      ImageView followBadge = ViewBindings.findChildViewById(rootView, id);
      if (followBadge == null) {
        break missingId;
      }

      id = R.id.ivGoodsArrow;
      ImageView goodsArrow = ViewBindings.findChildViewById(rootView, id);
      if (goodsArrow == null) {
        break missingId;
      }

      id = R.id.ivGoodsPic;
      ImageView goodsPic = ViewBindings.findChildViewById(rootView, id);
      if (goodsPic == null) {
        break missingId;
      }

      id = R.id.ivLikeIcon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.ivShareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.llBottomInfo;
      LinearLayout bottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfo == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.llGoodsCard;
      LinearLayout goodsCard = ViewBindings.findChildViewById(rootView, id);
      if (goodsCard == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      // As with every lookup here, a view of another class at this id fails with
      // ClassCastException on assignment rather than being reported as missing.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.tvCollectCount;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.tvGoodsTitle;
      TextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.tvPostDesc;
      TextView postDesc = ViewBindings.findChildViewById(rootView, id);
      if (postDesc == null) {
        break missingId;
      }

      id = R.id.tvPostTitle;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.tvShareCount;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one to one. The ConstraintLayout cast
      // runs only after all children are found, so a missing child is always reported before a
      // wrong root type.
      return new VideoPostDetailBinding((ConstraintLayout) rootView, commentInput,
          avatarContainer, commentInputContainer, authorAvatar, backButton, collectIcon,
          commentIcon, editIcon, followBadge, goodsArrow, goodsPic, likeIcon, shareIcon,
          bottomInfo, collectLayout, commentLayout, goodsCard, shareLayout, playerView,
          progressBar, authorName, collectCount, commentCount, goodsTitle, likeCount, postDesc,
          postTitle, shareCount);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with this exception; no partly bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
