/*
 * Binds the dialog_video_comment_sheet layout to a LinearLayout root and nineteen child views of
 * mixed types: TextViews, ShapeImageViews, ImageViews, RelativeLayouts, a FrameLayout,
 * LinearLayouts and a RecyclerView. The inflate overloads create the root and defer to bind. bind
 * looks up the nineteen ids one after another, in alphabetical field order, and then either passes
 * all of them to the constructor or throws for the first one absent. Construction only happens
 * after every lookup succeeds, so every field is final and non-null for the life of the instance.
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

import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoCommentSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * etSheetInput is declared and cast as a TextView. The view under R.id.etSheetInput may be a
   * TextView or any subclass of it, but code using this field sees only the TextView API.
   */
  @NonNull
  public final TextView etSheetInput;

  @NonNull
  public final ShapeImageView ivSheetAuthorAvatar;

  @NonNull
  public final ImageView ivSheetGoodsArrow;

  @NonNull
  public final ShapeImageView ivSheetGoodsPic;

  @NonNull
  public final ImageView ivVideoClose;

  @NonNull
  public final RelativeLayout llSheetAuthorInfo;

  /**
   * The field types follow the classes bind casts to, not the shared ll prefix.
   * llSheetCommentInput is a FrameLayout, llSheetAuthorInfo and llSheetGoodsCard are
   * RelativeLayouts, and only llSheetGoodsInfo and llSheetGoodsTags are LinearLayouts. Changing a
   * container class in the XML without changing its cast makes bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout llSheetCommentInput;

  @NonNull
  public final RelativeLayout llSheetGoodsCard;

  @NonNull
  public final LinearLayout llSheetGoodsInfo;

  @NonNull
  public final LinearLayout llSheetGoodsTags;

  @NonNull
  public final RecyclerView rvSheetCommentList;

  @NonNull
  public final TextView tvSheetAuthorName;

  @NonNull
  public final TextView tvSheetCommentTotal;

  @NonNull
  public final TextView tvSheetFollowBtn;

  @NonNull
  public final TextView tvSheetGoodsDesc;

  @NonNull
  public final TextView tvSheetGoodsPrice;

  @NonNull
  public final TextView tvSheetGoodsTitle;

  @NonNull
  public final TextView tvSheetPostContent;

  @NonNull
  public final TextView tvSheetPostTime;

  /**
   * Takes the root and the nineteen children by position. Many neighbouring parameters share a
   * type (the last eight are all TextViews), so two swapped arguments still compile. bind is the
   * caller that keeps the argument order matched to the fields.
   */
  public VideoCommentSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView etSheetInput,
      @NonNull ShapeImageView ivSheetAuthorAvatar, @NonNull ImageView ivSheetGoodsArrow,
      @NonNull ShapeImageView ivSheetGoodsPic, @NonNull ImageView ivVideoClose,
      @NonNull RelativeLayout llSheetAuthorInfo, @NonNull FrameLayout llSheetCommentInput,
      @NonNull RelativeLayout llSheetGoodsCard, @NonNull LinearLayout llSheetGoodsInfo,
      @NonNull LinearLayout llSheetGoodsTags, @NonNull RecyclerView rvSheetCommentList,
      @NonNull TextView tvSheetAuthorName, @NonNull TextView tvSheetCommentTotal,
      @NonNull TextView tvSheetFollowBtn, @NonNull TextView tvSheetGoodsDesc,
      @NonNull TextView tvSheetGoodsPrice, @NonNull TextView tvSheetGoodsTitle,
      @NonNull TextView tvSheetPostContent, @NonNull TextView tvSheetPostTime) {
    this.rootView = rootView;
    this.etSheetInput = etSheetInput;
    this.ivSheetAuthorAvatar = ivSheetAuthorAvatar;
    this.ivSheetGoodsArrow = ivSheetGoodsArrow;
    this.ivSheetGoodsPic = ivSheetGoodsPic;
    this.ivVideoClose = ivVideoClose;
    this.llSheetAuthorInfo = llSheetAuthorInfo;
    this.llSheetCommentInput = llSheetCommentInput;
    this.llSheetGoodsCard = llSheetGoodsCard;
    this.llSheetGoodsInfo = llSheetGoodsInfo;
    this.llSheetGoodsTags = llSheetGoodsTags;
    this.rvSheetCommentList = rvSheetCommentList;
    this.tvSheetAuthorName = tvSheetAuthorName;
    this.tvSheetCommentTotal = tvSheetCommentTotal;
    this.tvSheetFollowBtn = tvSheetFollowBtn;
    this.tvSheetGoodsDesc = tvSheetGoodsDesc;
    this.tvSheetGoodsPrice = tvSheetGoodsPrice;
    this.tvSheetGoodsTitle = tvSheetGoodsTitle;
    this.tvSheetPostContent = tvSheetPostContent;
    this.tvSheetPostTime = tvSheetPostTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCommentSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCommentSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. The root is
    // attached in the next step, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_comment_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCommentSheetBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The checks start here and run through tvSheetPostTime. Each check overwrites id before its
      // lookup, so after a break id names exactly the lookup that returned null.
      id = R.id.etSheetInput;
      TextView etSheetInput = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etSheetInput == null) {
        break missingId;
      }

      id = R.id.ivSheetAuthorAvatar;
      ShapeImageView ivSheetAuthorAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSheetAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.ivSheetGoodsArrow;
      ImageView ivSheetGoodsArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSheetGoodsArrow == null) {
        break missingId;
      }

      id = R.id.ivSheetGoodsPic;
      ShapeImageView ivSheetGoodsPic = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSheetGoodsPic == null) {
        break missingId;
      }

      id = R.id.ivVideoClose;
      ImageView ivVideoClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoClose == null) {
        break missingId;
      }

      id = R.id.llSheetAuthorInfo;
      RelativeLayout llSheetAuthorInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSheetAuthorInfo == null) {
        break missingId;
      }

      id = R.id.llSheetCommentInput;
      FrameLayout llSheetCommentInput = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSheetCommentInput == null) {
        break missingId;
      }

      id = R.id.llSheetGoodsCard;
      RelativeLayout llSheetGoodsCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSheetGoodsCard == null) {
        break missingId;
      }

      id = R.id.llSheetGoodsInfo;
      LinearLayout llSheetGoodsInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSheetGoodsInfo == null) {
        break missingId;
      }

      id = R.id.llSheetGoodsTags;
      LinearLayout llSheetGoodsTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSheetGoodsTags == null) {
        break missingId;
      }

      id = R.id.rvSheetCommentList;
      // The view under R.id.rvSheetCommentList must be a RecyclerView or a subclass, or the cast
      // throws ClassCastException before the null check is reached.
      RecyclerView rvSheetCommentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSheetCommentList == null) {
        break missingId;
      }

      id = R.id.tvSheetAuthorName;
      TextView tvSheetAuthorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSheetAuthorName == null) {
        break missingId;
      }

      id = R.id.tvSheetCommentTotal;
      TextView tvSheetCommentTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSheetCommentTotal == null) {
        break missingId;
      }

      id = R.id.tvSheetFollowBtn;
      TextView tvSheetFollowBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSheetFollowBtn == null) {
        break missingId;
      }

      id = R.id.tvSheetGoodsDesc;
      TextView tvSheetGoodsDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSheetGoodsDesc == null) {
        break missingId;
      }

      id = R.id.tvSheetGoodsPrice;
      TextView tvSheetGoodsPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSheetGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvSheetGoodsTitle;
      TextView tvSheetGoodsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSheetGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tvSheetPostContent;
      TextView tvSheetPostContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSheetPostContent == null) {
        break missingId;
      }

      id = R.id.tvSheetPostTime;
      TextView tvSheetPostTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSheetPostTime == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Because eight
      // trailing parameters are TextViews, a misordered pair here would compile and bind the wrong
      // view to a field.
      return new VideoCommentSheetBinding((LinearLayout) rootView, etSheetInput,
          ivSheetAuthorAvatar, ivSheetGoodsArrow, ivSheetGoodsPic, ivVideoClose, llSheetAuthorInfo,
          llSheetCommentInput, llSheetGoodsCard, llSheetGoodsInfo, llSheetGoodsTags,
          rvSheetCommentList, tvSheetAuthorName, tvSheetCommentTotal, tvSheetFollowBtn,
          tvSheetGoodsDesc, tvSheetGoodsPrice, tvSheetGoodsTitle, tvSheetPostContent,
          tvSheetPostTime);
    }
    // If only tvSheetPostTime is missing, the eighteen earlier lookups succeed first. id then
    // holds R.id.tvSheetPostTime, and the message ends in ":id/tvSheetPostTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
