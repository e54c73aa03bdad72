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

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the nineteen child views of R.layout.dialog_video_comment_sheet plus its LinearLayout
 * root. When built through bind, none of them is null.
 */
public final class VideoCommentSheetBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  /**
   * Declared as TextView, so the layout may hold any TextView subclass here. Callers need a cast
   * for subclass-only methods.
   */
  @o0_2
  public final TextView etSheetInput;

  @o0_2
  public final ShapeImageView ivSheetAuthorAvatar;

  @o0_2
  public final ImageView ivSheetGoodsArrow;

  @o0_2
  public final ShapeImageView ivSheetGoodsPic;

  @o0_2
  public final ImageView ivVideoClose;

  /**
   * Each field type must match the element type in the layout, because bind casts every lookup to
   * it. A mismatch throws ClassCastException, not the missing-view error.
   */
  @o0_2
  public final RelativeLayout llSheetAuthorInfo;

  @o0_2
  public final FrameLayout llSheetCommentInput;

  @o0_2
  public final RelativeLayout llSheetGoodsCard;

  @o0_2
  public final LinearLayout llSheetGoodsInfo;

  @o0_2
  public final LinearLayout llSheetGoodsTags;

  @o0_2
  public final RecyclerView rvSheetCommentList;

  @o0_2
  public final TextView tvSheetAuthorName;

  @o0_2
  public final TextView tvSheetCommentTotal;

  @o0_2
  public final TextView tvSheetFollowBtn;

  @o0_2
  public final TextView tvSheetGoodsDesc;

  @o0_2
  public final TextView tvSheetGoodsPrice;

  @o0_2
  public final TextView tvSheetGoodsTitle;

  @o0_2
  public final TextView tvSheetPostContent;

  @o0_2
  public final TextView tvSheetPostTime;

  /**
   * Stores the references as given, with no null check. bind is the path that checks each one
   * first.
   */
  public VideoCommentSheetBinding(@o0_2 LinearLayout rootView, @o0_2 TextView etSheetInput,
      @o0_2 ShapeImageView ivSheetAuthorAvatar, @o0_2 ImageView ivSheetGoodsArrow,
      @o0_2 ShapeImageView ivSheetGoodsPic, @o0_2 ImageView ivVideoClose,
      @o0_2 RelativeLayout llSheetAuthorInfo, @o0_2 FrameLayout llSheetCommentInput,
      @o0_2 RelativeLayout llSheetGoodsCard, @o0_2 LinearLayout llSheetGoodsInfo,
      @o0_2 LinearLayout llSheetGoodsTags, @o0_2 RecyclerView rvSheetCommentList,
      @o0_2 TextView tvSheetAuthorName, @o0_2 TextView tvSheetCommentTotal,
      @o0_2 TextView tvSheetFollowBtn, @o0_2 TextView tvSheetGoodsDesc,
      @o0_2 TextView tvSheetGoodsPrice, @o0_2 TextView tvSheetGoodsTitle,
      @o0_2 TextView tvSheetPostContent, @o0_2 TextView tvSheetPostTime) {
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
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static VideoCommentSheetBinding inflate(@o0_2 LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static VideoCommentSheetBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only supplies layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_video_comment_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in declaration order. A layout missing several ids reports only the earliest
   * one, and each rerun surfaces the next.
   */
  @o0_2
  public static VideoCommentSheetBinding bind(@o0_2 View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.etSheetInput;
      // Cast to TextView, so an EditText under this id also passes.
      TextView etSheetInput = (TextView) c_2.a(rootView, id);
      if (etSheetInput == null) {
        break missingId;
      }

      id = R.id.ivSheetAuthorAvatar;
      ShapeImageView ivSheetAuthorAvatar = (ShapeImageView) c_2.a(rootView, id);
      if (ivSheetAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.ivSheetGoodsArrow;
      ImageView ivSheetGoodsArrow = (ImageView) c_2.a(rootView, id);
      if (ivSheetGoodsArrow == null) {
        break missingId;
      }

      id = R.id.ivSheetGoodsPic;
      ShapeImageView ivSheetGoodsPic = (ShapeImageView) c_2.a(rootView, id);
      if (ivSheetGoodsPic == null) {
        break missingId;
      }

      id = R.id.ivVideoClose;
      ImageView ivVideoClose = (ImageView) c_2.a(rootView, id);
      if (ivVideoClose == null) {
        break missingId;
      }

      id = R.id.llSheetAuthorInfo;
      RelativeLayout llSheetAuthorInfo = (RelativeLayout) c_2.a(rootView, id);
      if (llSheetAuthorInfo == null) {
        break missingId;
      }

      id = R.id.llSheetCommentInput;
      FrameLayout llSheetCommentInput = (FrameLayout) c_2.a(rootView, id);
      if (llSheetCommentInput == null) {
        break missingId;
      }

      id = R.id.llSheetGoodsCard;
      RelativeLayout llSheetGoodsCard = (RelativeLayout) c_2.a(rootView, id);
      if (llSheetGoodsCard == null) {
        break missingId;
      }

      id = R.id.llSheetGoodsInfo;
      LinearLayout llSheetGoodsInfo = (LinearLayout) c_2.a(rootView, id);
      if (llSheetGoodsInfo == null) {
        break missingId;
      }

      id = R.id.llSheetGoodsTags;
      LinearLayout llSheetGoodsTags = (LinearLayout) c_2.a(rootView, id);
      if (llSheetGoodsTags == null) {
        break missingId;
      }

      id = R.id.rvSheetCommentList;
      // This must be the androidx RecyclerView imported above. A view of another class under this
      // id fails the cast.
      RecyclerView rvSheetCommentList = (RecyclerView) c_2.a(rootView, id);
      if (rvSheetCommentList == null) {
        break missingId;
      }

      id = R.id.tvSheetAuthorName;
      TextView tvSheetAuthorName = (TextView) c_2.a(rootView, id);
      if (tvSheetAuthorName == null) {
        break missingId;
      }

      id = R.id.tvSheetCommentTotal;
      TextView tvSheetCommentTotal = (TextView) c_2.a(rootView, id);
      if (tvSheetCommentTotal == null) {
        break missingId;
      }

      id = R.id.tvSheetFollowBtn;
      TextView tvSheetFollowBtn = (TextView) c_2.a(rootView, id);
      if (tvSheetFollowBtn == null) {
        break missingId;
      }

      id = R.id.tvSheetGoodsDesc;
      TextView tvSheetGoodsDesc = (TextView) c_2.a(rootView, id);
      if (tvSheetGoodsDesc == null) {
        break missingId;
      }

      id = R.id.tvSheetGoodsPrice;
      TextView tvSheetGoodsPrice = (TextView) c_2.a(rootView, id);
      if (tvSheetGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tvSheetGoodsTitle;
      TextView tvSheetGoodsTitle = (TextView) c_2.a(rootView, id);
      if (tvSheetGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tvSheetPostContent;
      TextView tvSheetPostContent = (TextView) c_2.a(rootView, id);
      if (tvSheetPostContent == null) {
        break missingId;
      }

      id = R.id.tvSheetPostTime;
      TextView tvSheetPostTime = (TextView) c_2.a(rootView, id);
      if (tvSheetPostTime == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with ClassCastException rather than the
      // missing-view error.
      return new VideoCommentSheetBinding((LinearLayout) rootView, etSheetInput,
          ivSheetAuthorAvatar, ivSheetGoodsArrow, ivSheetGoodsPic, ivVideoClose, llSheetAuthorInfo,
          llSheetCommentInput, llSheetGoodsCard, llSheetGoodsInfo, llSheetGoodsTags,
          rvSheetCommentList, tvSheetAuthorName, tvSheetCommentTotal, tvSheetFollowBtn,
          tvSheetGoodsDesc, tvSheetGoodsPrice, tvSheetGoodsTitle, tvSheetPostContent,
          tvSheetPostTime);
    }
    // id is assigned before each lookup, so it still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
