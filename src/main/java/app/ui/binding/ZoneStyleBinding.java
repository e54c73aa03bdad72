/*
 * Binds the R.layout.activity_zone_style_b tree into one holder with a FrameLayout root. It keeps
 * typed references to the title bar, top background, refresh layout, scroll view, RecyclerView and
 * three hot-sell slots named Left, RightTop and RightBottom. Each slot contributes a FrameLayout,
 * a ShapeImageView, a price LinearLayout and Enter, Price and Title views. inflate builds the tree
 * and calls bind, which looks up every id once in sorted id order. bind stops at the first missing
 * id with a NullPointerException and otherwise passes all views positionally to the constructor,
 * the only place the final fields are set.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZoneStyleBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns, typed FrameLayout rather than View.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * Bound from layoutHotSell, separately from each slot's own FrameLayout; bind does not check
   * that the slots sit inside it, only that every id exists somewhere under the root.
   */
  @NonNull
  public final LinearLayout hotSellLayout;

  @NonNull
  public final FrameLayout hotSellLeftLayout;

  /**
   * bind casts to ShapeImageView from com.flyjingfish.shapeimageviewlib, so the XML must use that
   * class or a subclass for each of the three slot images.
   */
  @NonNull
  public final ShapeImageView hotSellLeftImage;

  @NonNull
  public final LinearLayout hotSellLeftPriceLayout;

  @NonNull
  public final FrameLayout hotSellRightBottomLayout;

  @NonNull
  public final ShapeImageView hotSellRightBottomImage;

  @NonNull
  public final LinearLayout hotSellRightBottomPriceLayout;

  @NonNull
  public final FrameLayout hotSellRightTopLayout;

  @NonNull
  public final ShapeImageView hotSellRightTopImage;

  @NonNull
  public final LinearLayout hotSellRightTopPriceLayout;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final NestedScrollView memberSubsidyScroll;

  @NonNull
  public final RecyclerView subsidyList;

  /**
   * Cast to SmartRefreshLayout from com.scwang.smart.refresh.layout; the view with id srlRefresh
   * must be that class or a subclass.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Bound from tvHotSellLeftEnter but cast to ImageView, so that view must be an ImageView or a
   * subclass; the same holds for the RightBottom and RightTop Enter views.
   */
  @NonNull
  public final ImageView hotSellLeftEnter;

  @NonNull
  public final TextView hotSellLeftPrice;

  @NonNull
  public final TextView hotSellLeftTitle;

  @NonNull
  public final ImageView hotSellRightBottomEnter;

  @NonNull
  public final TextView hotSellRightBottomPrice;

  @NonNull
  public final TextView hotSellRightBottomTitle;

  @NonNull
  public final ImageView hotSellRightTopEnter;

  @NonNull
  public final TextView hotSellRightTopPrice;

  @NonNull
  public final TextView hotSellRightTopTitle;

  @NonNull
  public final ImageView topBackground;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View and never cast in bind, so any view class under vStatusBarPlaceholder is
   * accepted.
   */
  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Like statusBarPlaceholder, this is taken uncast from viewNavigationSpacer.
   */
  @NonNull
  public final View navigationSpacer;

  /**
   * Parameter order differs from field order and follows bind's lookup order, sorted by id name.
   * Many parameters share a type, among them seven TextViews and five LinearLayouts. A swap still
   * compiles but wires, say, a price view into a title field, so check names, not types, when
   * editing.
   */
  public ZoneStyleBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImage,
      @NonNull ShapeImageView hotSellLeftImage, @NonNull ShapeImageView hotSellRightBottomImage,
      @NonNull ShapeImageView hotSellRightTopImage, @NonNull ImageView topBackground,
      @NonNull LinearLayout hotSellLayout, @NonNull FrameLayout hotSellLeftLayout,
      @NonNull LinearLayout hotSellLeftPriceLayout, @NonNull FrameLayout hotSellRightBottomLayout,
      @NonNull LinearLayout hotSellRightBottomPriceLayout,
      @NonNull FrameLayout hotSellRightTopLayout, @NonNull LinearLayout hotSellRightTopPriceLayout,
      @NonNull LinearLayout navigationLayout, @NonNull NestedScrollView memberSubsidyScroll,
      @NonNull RelativeLayout titleBarLayout, @NonNull RecyclerView subsidyList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView hotSellLeftEnter,
      @NonNull TextView hotSellLeftPrice, @NonNull TextView hotSellLeftTitle,
      @NonNull ImageView hotSellRightBottomEnter, @NonNull TextView hotSellRightBottomPrice,
      @NonNull TextView hotSellRightBottomTitle, @NonNull ImageView hotSellRightTopEnter,
      @NonNull TextView hotSellRightTopPrice, @NonNull TextView hotSellRightTopTitle,
      @NonNull TextView title, @NonNull View statusBarPlaceholder,
      @NonNull View navigationSpacer) {
    // Every argument goes to the field of the same name, so the reordered parameter list does not
    // change which view a field holds.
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Covariant return, so callers get the FrameLayout without a cast.
    return rootView;
  }

  @NonNull
  public static ZoneStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the XML root's layout_ attributes get no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the parent only supplies layout params. The
    // root is attached by addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_zone_style_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneStyleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      // Ids are resolved in sorted name order: the iv prefix first, then layout, nsv, rl, rv, srl,
      // tv, v and view. With both ivBack and tvTitle absent, the message names ivBack, because the
      // block exits at the first null and never looks up later ids.
      id = R.id.ivBack;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // The cast runs before the null check, so a view of another class under this id throws
      // ClassCastException rather than the missing-view exception.
      id = R.id.ivHotSellLeftImg;
      ShapeImageView hotSellLeftImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellLeftImage == null) {
        break missingId;
      }

      id = R.id.ivHotSellRightBottomImg;
      ShapeImageView hotSellRightBottomImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightBottomImage == null) {
        break missingId;
      }

      id = R.id.ivHotSellRightTopImg;
      ShapeImageView hotSellRightTopImage = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightTopImage == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView topBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Slot layouts are checked container first, then Left, RightBottom and RightTop, each
      // followed by its price layout.
      id = R.id.layoutHotSell;
      LinearLayout hotSellLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSellLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellLeft;
      FrameLayout hotSellLeftLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSellLeftLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellLeftPrice;
      LinearLayout hotSellLeftPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSellLeftPriceLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightBottom;
      FrameLayout hotSellRightBottomLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightBottomLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightBottomPrice;
      LinearLayout hotSellRightBottomPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightBottomPriceLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightTop;
      FrameLayout hotSellRightTopLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightTopLayout == null) {
        break missingId;
      }

      id = R.id.layoutHotSellRightTopPrice;
      LinearLayout hotSellRightTopPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightTopPriceLayout == null) {
        break missingId;
      }

      id = R.id.layoutNavigation;
      LinearLayout navigationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      // NestedScrollView comes from androidx.core; the view under nsvMemberSubsidy must be that
      // class or a subclass.
      id = R.id.nsvMemberSubsidy;
      NestedScrollView memberSubsidyScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (memberSubsidyScroll == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout titleBarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.rvSubsidyList;
      RecyclerView subsidyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (subsidyList == null) {
        break missingId;
      }

      // This cast ties the layout to SmartRefreshLayout; any other refresh container under
      // srlRefresh throws ClassCastException.
      id = R.id.srlRefresh;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvHotSellLeftEnter;
      ImageView hotSellLeftEnter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellLeftEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellLeftPrice;
      TextView hotSellLeftPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellLeftPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellLeftTitle;
      TextView hotSellLeftTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellLeftTitle == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomEnter;
      ImageView hotSellRightBottomEnter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightBottomEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomPrice;
      TextView hotSellRightBottomPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightBottomPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightBottomTitle;
      TextView hotSellRightBottomTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopEnter;
      ImageView hotSellRightTopEnter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightTopEnter == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopPrice;
      TextView hotSellRightTopPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightTopPrice == null) {
        break missingId;
      }

      id = R.id.tvHotSellRightTopTitle;
      TextView hotSellRightTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotSellRightTopTitle == null) {
        break missingId;
      }

      // tvTitle is the last typed lookup; the two after it keep the result of findChildViewById
      // uncast.
      id = R.id.tvTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      // No cast, so only absence can fail this step.
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.viewNavigationSpacer;
      View navigationSpacer = ViewBindings.findChildViewById(rootView, id);
      if (navigationSpacer == null) {
        break missingId;
      }

      // The FrameLayout cast needs the XML root to be a FrameLayout. Arguments follow the
      // constructor's sorted-id order, not field order.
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
    // getResourceName gives the qualified name, for example <package>:id/ivBack, which is appended
    // to the message. The NullPointerException is thrown only after every earlier id was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
