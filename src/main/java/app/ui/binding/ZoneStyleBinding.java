package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of R.layout.activity_zone_style_b. Its root must be a FrameLayout. Every field
 * is final and is set once, by the constructor.
 */
public final class ZoneStyleBinding implements b_2 {
  @o0_2
  public final FrameLayout rootView;

  @o0_2
  public final ImageView backImage;

  @o0_2
  public final LinearLayout hotSellLayout;

  @o0_2
  public final FrameLayout hotSellLeftLayout;

  @o0_2
  public final ShapeImageView hotSellLeftImage;

  @o0_2
  public final LinearLayout hotSellLeftPriceLayout;

  @o0_2
  public final FrameLayout hotSellRightBottomLayout;

  @o0_2
  public final ShapeImageView hotSellRightBottomImage;

  @o0_2
  public final LinearLayout hotSellRightBottomPriceLayout;

  @o0_2
  public final FrameLayout hotSellRightTopLayout;

  @o0_2
  public final ShapeImageView hotSellRightTopImage;

  @o0_2
  public final LinearLayout hotSellRightTopPriceLayout;

  @o0_2
  public final LinearLayout navigationLayout;

  @o0_2
  public final NestedScrollView memberSubsidyScroll;

  @o0_2
  public final RecyclerView subsidyList;

  @o0_2
  public final SmartRefreshLayout refreshLayout;

  @o0_2
  public final ImageView hotSellLeftEnter;

  @o0_2
  public final TextView hotSellLeftPrice;

  @o0_2
  public final TextView hotSellLeftTitle;

  @o0_2
  public final ImageView hotSellRightBottomEnter;

  @o0_2
  public final TextView hotSellRightBottomPrice;

  @o0_2
  public final TextView hotSellRightBottomTitle;

  @o0_2
  public final ImageView hotSellRightTopEnter;

  @o0_2
  public final TextView hotSellRightTopPrice;

  @o0_2
  public final TextView hotSellRightTopTitle;

  @o0_2
  public final ImageView topBackground;

  @o0_2
  public final TextView title;

  @o0_2
  public final View statusBarPlaceholder;

  @o0_2
  public final RelativeLayout titleBarLayout;

  @o0_2
  public final View navigationSpacer;

  /**
   * Parameters come in a different order from the field declarations, and many share a type: three
   * ShapeImageViews plus several TextViews and ImageViews. A swapped argument in bind still
   * compiles but wires the wrong view.
   */
  public ZoneStyleBinding(@o0_2 FrameLayout rootView, @o0_2 ImageView backImage,
      @o0_2 ShapeImageView hotSellLeftImage, @o0_2 ShapeImageView hotSellRightBottomImage,
      @o0_2 ShapeImageView hotSellRightTopImage, @o0_2 ImageView topBackground,
      @o0_2 LinearLayout hotSellLayout, @o0_2 FrameLayout hotSellLeftLayout,
      @o0_2 LinearLayout hotSellLeftPriceLayout, @o0_2 FrameLayout hotSellRightBottomLayout,
      @o0_2 LinearLayout hotSellRightBottomPriceLayout,
      @o0_2 FrameLayout hotSellRightTopLayout, @o0_2 LinearLayout hotSellRightTopPriceLayout,
      @o0_2 LinearLayout navigationLayout, @o0_2 NestedScrollView memberSubsidyScroll,
      @o0_2 RelativeLayout titleBarLayout, @o0_2 RecyclerView subsidyList,
      @o0_2 SmartRefreshLayout refreshLayout, @o0_2 ImageView hotSellLeftEnter,
      @o0_2 TextView hotSellLeftPrice, @o0_2 TextView hotSellLeftTitle,
      @o0_2 ImageView hotSellRightBottomEnter, @o0_2 TextView hotSellRightBottomPrice,
      @o0_2 TextView hotSellRightBottomTitle, @o0_2 ImageView hotSellRightTopEnter,
      @o0_2 TextView hotSellRightTopPrice, @o0_2 TextView hotSellRightTopTitle,
      @o0_2 TextView title, @o0_2 View statusBarPlaceholder,
      @o0_2 View navigationSpacer) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.hotSellLeftImage = hotSellLeftImage;
    this.hotSellRightBottomImage = hotSellRightBottomImage;
    this.hotSellRightTopImage = hotSellRightTopImage;
    this.topBackground = topBackground;
    this.hotSellLayout = hotSellLayout;
    this.hotSellLeftLayout = hotSellLeftLayout;
    this.hotSellLeftPriceLayout = hotSellLeftPriceLayout;
    this.hotSellRightBottomLayout = hotSellRightBottomLayout;
    this.hotSellRightBottomPriceLayout = hotSellRightBottomPriceLayout;
    this.hotSellRightTopLayout = hotSellRightTopLayout;
    this.hotSellRightTopPriceLayout = hotSellRightTopPriceLayout;
    this.navigationLayout = navigationLayout;
    this.memberSubsidyScroll = memberSubsidyScroll;
    this.titleBarLayout = titleBarLayout;
    this.subsidyList = subsidyList;
    this.refreshLayout = refreshLayout;
    this.hotSellLeftEnter = hotSellLeftEnter;
    this.hotSellLeftPrice = hotSellLeftPrice;
    this.hotSellLeftTitle = hotSellLeftTitle;
    this.hotSellRightBottomEnter = hotSellRightBottomEnter;
    this.hotSellRightBottomPrice = hotSellRightBottomPrice;
    this.hotSellRightBottomTitle = hotSellRightBottomTitle;
    this.hotSellRightTopEnter = hotSellRightTopEnter;
    this.hotSellRightTopPrice = hotSellRightTopPrice;
    this.hotSellRightTopTitle = hotSellRightTopTitle;
    this.title = title;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.navigationSpacer = navigationSpacer;
  }

  /**
   * Returns the root that bind received, cast to FrameLayout.
   */
  @Override
  @o0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and stays
   * detached.
   */
  @o0_2
  public static ZoneStyleBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ZoneStyleBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attaching stays false here
    // so the root is added once, below, and not also by the inflater.
    View root = inflater.inflate(R.layout.activity_zone_style_b, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves 29 child views under rootView in a fixed order and stops at the first null. A root
   * that is not a FrameLayout fails with ClassCastException at the return, after every lookup has
   * passed.
   */
  @o0_2
  public static ZoneStyleBinding bind(@o0_2 View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    // Only a break leaves this block, because its normal end is the return. Reaching the code
    // after it therefore means id holds the first missing view.
    missingId: {
      id = R.id.ivBack;
      ImageView backImage = (ImageView) c_2.a(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivHotSellLeftImg;
      ShapeImageView hotSellLeftImage = (ShapeImageView) c_2.a(rootView, id);
      if (hotSellLeftImage == null) {
        break missingId;
      }

      id = R.id.ivHotSellRightBottomImg;
      ShapeImageView hotSellRightBottomImage = (ShapeImageView) c_2.a(rootView, id);
      if (hotSellRightBottomImage == null) {
        break missingId;
      }

      id = R.id.ivHotSellRightTopImg;
      ShapeImageView hotSellRightTopImage = (ShapeImageView) c_2.a(rootView, id);
      if (hotSellRightTopImage == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView topBackground = (ImageView) c_2.a(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.layoutHotSell;
      LinearLayout hotSellLayout = (LinearLayout) c_2.a(rootView, id);
      if (hotSellLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellLeft;
      FrameLayout hotSellLeftLayout = (FrameLayout) c_2.a(rootView, id);
      if (hotSellLeftLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellLeftPrice;
      LinearLayout hotSellLeftPriceLayout = (LinearLayout) c_2.a(rootView, id);
      if (hotSellLeftPriceLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightBottom;
      FrameLayout hotSellRightBottomLayout = (FrameLayout) c_2.a(rootView, id);
      if (hotSellRightBottomLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightBottomPrice;
      LinearLayout hotSellRightBottomPriceLayout = (LinearLayout) c_2.a(rootView, id);
      if (hotSellRightBottomPriceLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightTop;
      FrameLayout hotSellRightTopLayout = (FrameLayout) c_2.a(rootView, id);
      if (hotSellRightTopLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightTopPrice;
      LinearLayout hotSellRightTopPriceLayout = (LinearLayout) c_2.a(rootView, id);
      if (hotSellRightTopPriceLayout == null) {
        break missingId;
      }

      id = R.id.layoutNavigation;
      LinearLayout navigationLayout = (LinearLayout) c_2.a(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.nsvMemberSubsidy;
      NestedScrollView memberSubsidyScroll = (NestedScrollView) c_2.a(rootView, id);
      if (memberSubsidyScroll == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout titleBarLayout = (RelativeLayout) c_2.a(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.rvSubsidyList;
      RecyclerView subsidyList = (RecyclerView) c_2.a(rootView, id);
      if (subsidyList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) c_2.a(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The Enter ids are cast to ImageView to match their fields. A view of another type under
      // these ids throws ClassCastException instead of breaking out, since the null check never
      // sees it.
      id = R.id.tvHotSellLeftEnter;
      ImageView hotSellLeftEnter = (ImageView) c_2.a(rootView, id);
      if (hotSellLeftEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellLeftPrice;
      TextView hotSellLeftPrice = (TextView) c_2.a(rootView, id);
      if (hotSellLeftPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellLeftTitle;
      TextView hotSellLeftTitle = (TextView) c_2.a(rootView, id);
      if (hotSellLeftTitle == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomEnter;
      ImageView hotSellRightBottomEnter = (ImageView) c_2.a(rootView, id);
      if (hotSellRightBottomEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomPrice;
      TextView hotSellRightBottomPrice = (TextView) c_2.a(rootView, id);
      if (hotSellRightBottomPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomTitle;
      TextView hotSellRightBottomTitle = (TextView) c_2.a(rootView, id);
      if (hotSellRightBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopEnter;
      ImageView hotSellRightTopEnter = (ImageView) c_2.a(rootView, id);
      if (hotSellRightTopEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopPrice;
      TextView hotSellRightTopPrice = (TextView) c_2.a(rootView, id);
      if (hotSellRightTopPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopTitle;
      TextView hotSellRightTopTitle = (TextView) c_2.a(rootView, id);
      if (hotSellRightTopTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Typed only as View, so any view class under this id and the next is accepted.
      id = R.id.vStatusBarPlaceholder;
      View statusBarPlaceholder = c_2.a(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.viewNavigationSpacer;
      View navigationSpacer = c_2.a(rootView, id);
      if (navigationSpacer == null) {
        break missingId;
      }

      // Argument order must follow the constructor, not the field list.
      return new ZoneStyleBinding((FrameLayout) rootView, backImage, hotSellLeftImage,
          hotSellRightBottomImage, hotSellRightTopImage, topBackground, hotSellLayout,
          hotSellLeftLayout, hotSellLeftPriceLayout, hotSellRightBottomLayout,
          hotSellRightBottomPriceLayout, hotSellRightTopLayout, hotSellRightTopPriceLayout,
          navigationLayout, memberSubsidyScroll, titleBarLayout, subsidyList, refreshLayout,
          hotSellLeftEnter, hotSellLeftPrice, hotSellLeftTitle, hotSellRightBottomEnter,
          hotSellRightBottomPrice, hotSellRightBottomTitle, hotSellRightTopEnter,
          hotSellRightTopPrice, hotSellRightTopTitle, title, statusBarPlaceholder,
          navigationSpacer);
    }
    // Reached only after a break. getResourceName turns the int id into its "package:type/name"
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
