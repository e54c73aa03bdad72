/*
 * Maps the activity_zone layout onto one object holding its ConstraintLayout root and sixteen
 * child views as typed, non-null fields. These include scroll containers, two RecyclerViews, a
 * SmartRefreshLayout, a progress bar, and several images and texts. inflate builds the view tree
 * from the layout resource and passes the root to bind. bind looks up the sixteen IDs in a fixed
 * sequence, casts the root, and constructs the binding only after every lookup succeeds. Field
 * names do not always match their IDs, so trace a view back to the layout through the ID used in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ZoneActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout zoneHeader;

  @NonNull
  public final FrameLayout zoneNav;

  @NonNull
  public final HorizontalScrollView zoneCategoriesScroll;

  @NonNull
  public final ImageView zoneBackImage;

  @NonNull
  public final ImageView zoneBannerImage;

  @NonNull
  public final LinearLayout zoneCategoriesLayout;

  @NonNull
  public final LinearLayout zoneContentLayout;

  @NonNull
  public final LinearLayout zoneLoadingLayout;

  @NonNull
  public final NestedScrollView zoneScrollView;

  @NonNull
  public final ProgressBar zoneProgressBar;

  @NonNull
  public final RecyclerView zoneGoodsList;

  @NonNull
  public final RecyclerView zoneRecommendList;

  /**
   * Filled from the srlRefresh ID, not from an ID that matches the field name.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView zoneEmptyText;

  @NonNull
  public final TextView zoneTitleText;

  /**
   * Only the View type is required, so a view of any class with the v_zone_banner_transition ID
   * fills this field.
   */
  @NonNull
  public final View zoneBannerTransition;

  /**
   * Assigns the seventeen references without checks; the guarantee that none is missing comes from
   * bind, not from here.
   */
  public ZoneActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout zoneHeader,
      @NonNull FrameLayout zoneNav, @NonNull HorizontalScrollView zoneCategoriesScroll,
      @NonNull ImageView zoneBackImage, @NonNull ImageView zoneBannerImage,
      @NonNull LinearLayout zoneCategoriesLayout, @NonNull LinearLayout zoneContentLayout,
      @NonNull LinearLayout zoneLoadingLayout, @NonNull NestedScrollView zoneScrollView,
      @NonNull ProgressBar zoneProgressBar, @NonNull RecyclerView zoneGoodsList,
      @NonNull RecyclerView zoneRecommendList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView zoneEmptyText, @NonNull TextView zoneTitleText,
      @NonNull View zoneBannerTransition) {
    this.rootView = rootView;
    this.zoneHeader = zoneHeader;
    this.zoneNav = zoneNav;
    this.zoneCategoriesScroll = zoneCategoriesScroll;
    this.zoneBackImage = zoneBackImage;
    this.zoneBannerImage = zoneBannerImage;
    this.zoneCategoriesLayout = zoneCategoriesLayout;
    this.zoneContentLayout = zoneContentLayout;
    this.zoneLoadingLayout = zoneLoadingLayout;
    this.zoneScrollView = zoneScrollView;
    this.zoneProgressBar = zoneProgressBar;
    this.zoneGoodsList = zoneGoodsList;
    this.zoneRecommendList = zoneRecommendList;
    this.refreshLayout = refreshLayout;
    this.zoneEmptyText = zoneEmptyText;
    this.zoneTitleText = zoneTitleText;
    this.zoneBannerTransition = zoneBannerTransition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and the inflater builds no layout
    // params for it from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater.inflate returns the
    // parent and bind would receive the wrong view. The root is added to the parent by hand below
    // instead.
    View root = inflater.inflate(R.layout.activity_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Because id is set before each lookup, a break leaves it naming the view that failed. For
    // example, if the first nine lookups succeed and pb_zone_refresh is absent, id holds
    // R.id.pb_zone_refresh, the six later lookups are skipped, and the exception names that ID.
    missingId: {
      id = R.id.fl_zone_header;
      FrameLayout zoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (zoneHeader == null) {
        break missingId;
      }

      id = R.id.fl_zone_nav;
      FrameLayout zoneNav = ViewBindings.findChildViewById(rootView, id);
      if (zoneNav == null) {
        break missingId;
      }

      id = R.id.hsv_zone_categories;
      HorizontalScrollView zoneCategoriesScroll = ViewBindings.findChildViewById(rootView, id);
      if (zoneCategoriesScroll == null) {
        break missingId;
      }

      id = R.id.iv_zone_back;
      ImageView zoneBackImage = ViewBindings.findChildViewById(rootView, id);
      if (zoneBackImage == null) {
        break missingId;
      }

      id = R.id.iv_zone_banner;
      ImageView zoneBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (zoneBannerImage == null) {
        break missingId;
      }

      id = R.id.ll_zone_categories;
      LinearLayout zoneCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.ll_zone_content;
      LinearLayout zoneContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_zone_loading;
      LinearLayout zoneLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneLoadingLayout == null) {
        break missingId;
      }

      id = R.id.nsv_zone;
      NestedScrollView zoneScrollView = ViewBindings.findChildViewById(rootView, id);
      if (zoneScrollView == null) {
        break missingId;
      }

      id = R.id.pb_zone_refresh;
      ProgressBar zoneProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (zoneProgressBar == null) {
        break missingId;
      }

      id = R.id.rv_zone_goods;
      RecyclerView zoneGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (zoneGoodsList == null) {
        break missingId;
      }

      id = R.id.rv_zone_recommend;
      RecyclerView zoneRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (zoneRecommendList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      // The generic lookup casts at this assignment. A view with the srlRefresh ID that is not a
      // SmartRefreshLayout therefore throws ClassCastException here rather than the missing-view
      // exception.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_zone_empty;
      TextView zoneEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (zoneEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_zone_title;
      TextView zoneTitleText = ViewBindings.findChildViewById(rootView, id);
      if (zoneTitleText == null) {
        break missingId;
      }

      id = R.id.v_zone_banner_transition;
      View zoneBannerTransition = ViewBindings.findChildViewById(rootView, id);
      if (zoneBannerTransition == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all sixteen
      // children were found.
      return new ZoneActivityBinding((ConstraintLayout) rootView, zoneHeader, zoneNav,
          zoneCategoriesScroll, zoneBackImage, zoneBannerImage, zoneCategoriesLayout,
          zoneContentLayout, zoneLoadingLayout, zoneScrollView, zoneProgressBar, zoneGoodsList,
          zoneRecommendList, refreshLayout, zoneEmptyText, zoneTitleText, zoneBannerTransition);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
