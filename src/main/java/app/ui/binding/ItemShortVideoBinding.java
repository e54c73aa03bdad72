/*
 * Gives typed access to the 28 child views of the item_short_video layout under a FrameLayout
 * root: avatar, cover and icon images, action rows, a PlayerView, a SeekBar, text fields and a
 * placeholder View. An instance comes from inflate, which inflates the layout and passes the
 * result to bind, or from bind on a view inflated elsewhere. bind looks up each child ID in a
 * fixed order and builds the object only after all of them are found, so every field of a returned
 * instance refers to a view in that tree. The first ID that is not found ends the lookup with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemShortVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAvatarContainer;

  /**
   * Typed as ShapeImageView from the shapeimageviewlib library, so the view found under
   * ivAuthorAvatar must be of that class, not just any ImageView.
   */
  @NonNull
  public final ShapeImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollectIcon;

  @NonNull
  public final ImageView ivCommentIcon;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFollowBadge;

  @NonNull
  public final ImageView ivGoodsArrow;

  @NonNull
  public final ImageView ivGoodsPic;

  @NonNull
  public final ImageView ivLikeIcon;

  @NonNull
  public final ImageView ivPlayOverlay;

  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final LinearLayout llBottomInfo;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llGoodsCard;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Typed as the ExoPlayer UI PlayerView, so callers can attach a player to it directly without
   * casting.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Declared as SeekBar rather than ProgressBar, so the layout must use a SeekBar under this ID or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvGoodsTitle;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvPostDesc;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvShareCount;

  /**
   * Kept as a plain View, so any view class may sit under this ID.
   */
  @NonNull
  public final View vStatusBarPlaceholder;

  public ItemShortVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAvatarContainer, @NonNull ShapeImageView ivAuthorAvatar,
      @NonNull ImageView ivBack, @NonNull ImageView ivCollectIcon, @NonNull ImageView ivCommentIcon,
      @NonNull ImageView ivCover, @NonNull ImageView ivFollowBadge, @NonNull ImageView ivGoodsArrow,
      @NonNull ImageView ivGoodsPic, @NonNull ImageView ivLikeIcon, @NonNull ImageView ivPlayOverlay,
      @NonNull ImageView ivShareIcon, @NonNull LinearLayout llBottomInfo,
      @NonNull LinearLayout llCollect, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llGoodsCard, @NonNull LinearLayout llShare,
      @NonNull PlayerView playerView, @NonNull SeekBar progressBar, @NonNull TextView tvAuthorName,
      @NonNull TextView tvCollectCount, @NonNull TextView tvCommentCount,
      @NonNull TextView tvGoodsTitle, @NonNull TextView tvLikeCount, @NonNull TextView tvPostDesc,
      @NonNull TextView tvPostTitle, @NonNull TextView tvShareCount,
      @NonNull View vStatusBarPlaceholder) {
    this.rootView = rootView;
    this.flAvatarContainer = flAvatarContainer;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivBack = ivBack;
    this.ivCollectIcon = ivCollectIcon;
    this.ivCommentIcon = ivCommentIcon;
    this.ivCover = ivCover;
    this.ivFollowBadge = ivFollowBadge;
    this.ivGoodsArrow = ivGoodsArrow;
    this.ivGoodsPic = ivGoodsPic;
    this.ivLikeIcon = ivLikeIcon;
    this.ivPlayOverlay = ivPlayOverlay;
    this.ivShareIcon = ivShareIcon;
    this.llBottomInfo = llBottomInfo;
    this.llCollect = llCollect;
    this.llComment = llComment;
    this.llGoodsCard = llGoodsCard;
    this.llShare = llShare;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.tvAuthorName = tvAuthorName;
    this.tvCollectCount = tvCollectCount;
    this.tvCommentCount = tvCommentCount;
    this.tvGoodsTitle = tvGoodsTitle;
    this.tvLikeCount = tvLikeCount;
    this.tvPostDesc = tvPostDesc;
    this.tvPostTitle = tvPostTitle;
    this.tvShareCount = tvShareCount;
    this.vStatusBarPlaceholder = vStatusBarPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, which is the view to add to a parent or return
    // from an adapter or fragment.
    return rootView;
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params from the layout
    // file are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so bind always runs on the detached
    // layout root rather than on the parent.
    View root = inflater.inflate(R.layout.item_short_video, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being looked up, so after a break it identifies the missing view.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and the first missing one is reported.
      // For example, if both ivBack and tvPostTitle are absent, the message names ivBack, because
      // the block is left before tvPostTitle is tried.
      id = R.id.flAvatarContainer;
      FrameLayout flAvatarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAvatarContainer == null) {
        break missingId;
      }

      id = R.id.ivAuthorAvatar;
      // A view found under this ID but of another class throws ClassCastException here instead of
      // the missing-view exception.
      ShapeImageView ivAuthorAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCollectIcon;
      ImageView ivCollectIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCollectIcon == null) {
        break missingId;
      }

      id = R.id.ivCommentIcon;
      ImageView ivCommentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCommentIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFollowBadge;
      ImageView ivFollowBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFollowBadge == null) {
        break missingId;
      }

      id = R.id.ivGoodsArrow;
      ImageView ivGoodsArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsArrow == null) {
        break missingId;
      }

      id = R.id.ivGoodsPic;
      ImageView ivGoodsPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.ivLikeIcon;
      ImageView ivLikeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayOverlay;
      ImageView ivPlayOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOverlay == null) {
        break missingId;
      }

      id = R.id.ivShareIcon;
      ImageView ivShareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareIcon == null) {
        break missingId;
      }

      id = R.id.llBottomInfo;
      LinearLayout llBottomInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomInfo == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout llCollect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llGoodsCard;
      LinearLayout llGoodsCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGoodsCard == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.playerView;
      // PlayerView cast, so the ID must resolve to that class or a subclass.
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      TextView tvAuthorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvCollectCount;
      TextView tvCollectCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvGoodsTitle;
      TextView tvGoodsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvPostDesc;
      TextView tvPostDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPostDesc == null) {
        break missingId;
      }

      id = R.id.tvPostTitle;
      TextView tvPostTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tvShareCount;
      TextView tvShareCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareCount == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      // No cast: this lookup only checks that the ID exists.
      View vStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarPlaceholder == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The root must itself be a FrameLayout, or this
      // cast throws ClassCastException.
      return new ItemShortVideoBinding((FrameLayout) rootView, flAvatarContainer, ivAuthorAvatar,
          ivBack, ivCollectIcon, ivCommentIcon, ivCover, ivFollowBadge, ivGoodsArrow, ivGoodsPic,
          ivLikeIcon, ivPlayOverlay, ivShareIcon, llBottomInfo, llCollect, llComment, llGoodsCard,
          llShare, playerView, progressBar, tvAuthorName, tvCollectCount, tvCommentCount,
          tvGoodsTitle, tvLikeCount, tvPostDesc, tvPostTitle, tvShareCount, vStatusBarPlaceholder);
    }
    // getResourceName maps the stored id back to its resource name, giving a readable message
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
