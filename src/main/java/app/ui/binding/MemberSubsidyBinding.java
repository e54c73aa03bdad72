/*
 * Binds the views of a layout whose root is a SmartRefreshLayout, giving screen code typed final
 * references instead of repeated id lookups. The views include a NestedScrollView, a RecyclerView,
 * a RelativeLayout, and three groups of hot-sell views (left, right top, right bottom), each with
 * a ShapeImageView, two TextViews, an ImageView and frame and price containers. The inflate
 * overloads create the layout and pass its root to bind. bind checks each child id in a fixed
 * order, stops at the first one it cannot find and throws, and otherwise hands every view to the
 * constructor. The root appears twice, as rootView and as refreshLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MemberSubsidyBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * A ShapeImageView from an external library; bind's assignment enforces this exact type, so a
   * plain ImageView under this id would throw ClassCastException.
   */
  @NonNull
  public final ShapeImageView ivHotSellLeftImg;

  @NonNull
  public final ShapeImageView ivHotSellRightBottomImg;

  @NonNull
  public final ShapeImageView ivHotSellRightTopImg;

  @NonNull
  public final ImageView ivTopBackground;

  @NonNull
  public final LinearLayout layoutHotSell;

  @NonNull
  public final FrameLayout layoutHotSellLeft;

  @NonNull
  public final LinearLayout layoutHotSellLeftPrice;

  @NonNull
  public final FrameLayout layoutHotSellRightBottom;

  @NonNull
  public final LinearLayout layoutHotSellRightBottomPrice;

  @NonNull
  public final FrameLayout layoutHotSellRightTop;

  @NonNull
  public final LinearLayout layoutHotSellRightTopPrice;

  @NonNull
  public final LinearLayout llTopButtons;

  /**
   * Found by a descendant search from the root, so this view is found even when it is nested
   * several levels below the root.
   */
  @NonNull
  public final NestedScrollView nsvMemberSubsidy;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rvSubsidyList;

  /**
   * Not looked up by id: bind fills it by casting the root, so it always refers to the same object
   * as rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Declared as ImageView despite the tv prefix; bind requires an ImageView-compatible view under
   * this id.
   */
  @NonNull
  public final ImageView tvHotSellLeftEnter;

  @NonNull
  public final TextView tvHotSellLeftPrice;

  @NonNull
  public final TextView tvHotSellLeftTitle;

  @NonNull
  public final ImageView tvHotSellRightBottomEnter;

  @NonNull
  public final TextView tvHotSellRightBottomPrice;

  @NonNull
  public final TextView tvHotSellRightBottomTitle;

  @NonNull
  public final ImageView tvHotSellRightTopEnter;

  @NonNull
  public final TextView tvHotSellRightTopPrice;

  @NonNull
  public final TextView tvHotSellRightTopTitle;

  @NonNull
  public final ImageView tvRule;

  @NonNull
  public final ImageView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes every view already resolved and only assigns fields. Passing the same root for rootView
   * and refreshLayout, as bind does, keeps the two fields consistent.
   */
  public MemberSubsidyBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView ivBack,
      @NonNull ShapeImageView ivHotSellLeftImg, @NonNull ShapeImageView ivHotSellRightBottomImg,
      @NonNull ShapeImageView ivHotSellRightTopImg, @NonNull ImageView ivTopBackground,
      @NonNull LinearLayout layoutHotSell, @NonNull FrameLayout layoutHotSellLeft,
      @NonNull LinearLayout layoutHotSellLeftPrice, @NonNull FrameLayout layoutHotSellRightBottom,
      @NonNull LinearLayout layoutHotSellRightBottomPrice,
      @NonNull FrameLayout layoutHotSellRightTop,
      @NonNull LinearLayout layoutHotSellRightTopPrice, @NonNull LinearLayout llTopButtons,
      @NonNull NestedScrollView nsvMemberSubsidy, @NonNull RelativeLayout rlTitleBar,
      @NonNull RecyclerView rvSubsidyList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView tvHotSellLeftEnter, @NonNull TextView tvHotSellLeftPrice,
      @NonNull TextView tvHotSellLeftTitle, @NonNull ImageView tvHotSellRightBottomEnter,
      @NonNull TextView tvHotSellRightBottomPrice, @NonNull TextView tvHotSellRightBottomTitle,
      @NonNull ImageView tvHotSellRightTopEnter, @NonNull TextView tvHotSellRightTopPrice,
      @NonNull TextView tvHotSellRightTopTitle, @NonNull ImageView tvRule,
      @NonNull ImageView tvShare, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivHotSellLeftImg = ivHotSellLeftImg;
    this.ivHotSellRightBottomImg = ivHotSellRightBottomImg;
    this.ivHotSellRightTopImg = ivHotSellRightTopImg;
    this.ivTopBackground = ivTopBackground;
    this.layoutHotSell = layoutHotSell;
    this.layoutHotSellLeft = layoutHotSellLeft;
    this.layoutHotSellLeftPrice = layoutHotSellLeftPrice;
    this.layoutHotSellRightBottom = layoutHotSellRightBottom;
    this.layoutHotSellRightBottomPrice = layoutHotSellRightBottomPrice;
    this.layoutHotSellRightTop = layoutHotSellRightTop;
    this.layoutHotSellRightTopPrice = layoutHotSellRightTopPrice;
    this.llTopButtons = llTopButtons;
    this.nsvMemberSubsidy = nsvMemberSubsidy;
    this.rlTitleBar = rlTitleBar;
    this.rvSubsidyList = rvSubsidyList;
    this.refreshLayout = refreshLayout;
    this.tvHotSellLeftEnter = tvHotSellLeftEnter;
    this.tvHotSellLeftPrice = tvHotSellLeftPrice;
    this.tvHotSellLeftTitle = tvHotSellLeftTitle;
    this.tvHotSellRightBottomEnter = tvHotSellRightBottomEnter;
    this.tvHotSellRightBottomPrice = tvHotSellRightBottomPrice;
    this.tvHotSellRightBottomTitle = tvHotSellRightBottomTitle;
    this.tvHotSellRightTopEnter = tvHotSellRightTopEnter;
    this.tvHotSellRightTopPrice = tvHotSellRightTopPrice;
    this.tvHotSellRightTopTitle = tvHotSellRightTopTitle;
    this.tvRule = tvRule;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a SmartRefreshLayout, which the ViewBinding interface allows because the
   * return type is narrowed from View.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberSubsidyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params from the layout file are dropped; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSubsidyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call; a true attachToParent is honored below with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_subsidy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so a layout that lacks one of these ids fails here, right
    // after inflation.
    return bind(root);
  }

  @NonNull
  public static MemberSubsidyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // The labeled block gives a single error exit: any failed lookup breaks out of it, skipping
    // the return, and id still holds the value that was not found.
    missingId: {
      id = R.id.ivBack;
      // findChildViewById yields null when no view with the id exists under the root; that null is
      // what triggers the break.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHotSellLeftImg;
      // The generic result is cast to ShapeImageView on assignment, so a wrong view class fails
      // here with ClassCastException rather than through the missing-view path.
      ShapeImageView ivHotSellLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHotSellLeftImg == null) {
        break missingId;
      }

      id = R.id.ivHotSellRightBottomImg;
      ShapeImageView ivHotSellRightBottomImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHotSellRightBottomImg == null) {
        break missingId;
      }

      id = R.id.ivHotSellRightTopImg;
      ShapeImageView ivHotSellRightTopImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHotSellRightTopImg == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView ivTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.layoutHotSell;
      LinearLayout layoutHotSell = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotSell == null) {
        break missingId;
      }

      id = R.id.layoutHotSellLeft;
      FrameLayout layoutHotSellLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotSellLeft == null) {
        break missingId;
      }

      id = R.id.layoutHotSellLeftPrice;
      LinearLayout layoutHotSellLeftPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotSellLeftPrice == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightBottom;
      FrameLayout layoutHotSellRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotSellRightBottom == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightBottomPrice;
      LinearLayout layoutHotSellRightBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotSellRightBottomPrice == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightTop;
      FrameLayout layoutHotSellRightTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotSellRightTop == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightTopPrice;
      LinearLayout layoutHotSellRightTopPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotSellRightTopPrice == null) {
        break missingId;
      }

      id = R.id.llTopButtons;
      LinearLayout llTopButtons = ViewBindings.findChildViewById(rootView, id);
      if (llTopButtons == null) {
        break missingId;
      }

      id = R.id.nsvMemberSubsidy;
      // The scroll view is checked before the list; if both were missing, the error would name
      // nsvMemberSubsidy.
      NestedScrollView nsvMemberSubsidy = ViewBindings.findChildViewById(rootView, id);
      if (nsvMemberSubsidy == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rvSubsidyList;
      RecyclerView rvSubsidyList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubsidyList == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. If an earlier id is missing, the
      // missing-view error is reported first; a root of the wrong type is only detected once every
      // earlier lookup has succeeded.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tvHotSellLeftEnter;
      // These lookups continue after the root cast; they still search from the original root, not
      // from refreshLayout, though both are the same view.
      ImageView tvHotSellLeftEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellLeftEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellLeftPrice;
      TextView tvHotSellLeftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellLeftPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellLeftTitle;
      TextView tvHotSellLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellLeftTitle == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomEnter;
      ImageView tvHotSellRightBottomEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellRightBottomEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomPrice;
      TextView tvHotSellRightBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellRightBottomPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomTitle;
      TextView tvHotSellRightBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellRightBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopEnter;
      ImageView tvHotSellRightTopEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellRightTopEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopPrice;
      TextView tvHotSellRightTopPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellRightTopPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopTitle;
      TextView tvHotSellRightTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotSellRightTopTitle == null) {
        break missingId;
      }

      id = R.id.tvRule;
      // Another ImageView despite its tv prefix, as with tvShare below; the declared type is what
      // the assignment checks.
      ImageView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tvShare;
      ImageView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // Last lookup; reaching the constructor call means every id was found.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so rootView and refreshLayout receive the
      // same SmartRefreshLayout.
      return new MemberSubsidyBinding((SmartRefreshLayout) rootView, ivBack, ivHotSellLeftImg,
          ivHotSellRightBottomImg, ivHotSellRightTopImg, ivTopBackground, layoutHotSell,
          layoutHotSellLeft, layoutHotSellLeftPrice, layoutHotSellRightBottom,
          layoutHotSellRightBottomPrice, layoutHotSellRightTop, layoutHotSellRightTopPrice,
          llTopButtons, nsvMemberSubsidy, rlTitleBar, rvSubsidyList, refreshLayout,
          tvHotSellLeftEnter, tvHotSellLeftPrice, tvHotSellLeftTitle, tvHotSellRightBottomEnter,
          tvHotSellRightBottomPrice, tvHotSellRightBottomTitle, tvHotSellRightTopEnter,
          tvHotSellRightTopPrice, tvHotSellRightTopTitle, tvRule, tvShare, tvTitle);
    }
    // Runs only after a break. getResourceName turns the failing id into "package:type/entry" text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view; a Resources.NotFoundException could come
    // from getResourceName first if the id has no name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
