package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.R.ViewIds;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of activity_self_support_category. rootView and refreshLayout refer to the same
 * SmartRefreshLayout, which is the layout's root.
 */
public final class SelfSupportCategoryBinding implements b_2 {
  @o0_2
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout rootView;

  @o0_2
  public final AppBarLayout appBarLayout;

  @o0_2
  public final CollapsingToolbarLayout collapsingToolbar;

  @o0_2
  public final HorizontalScrollView hsvLayout;

  @o0_2
  public final ImageView ivBack;

  @o0_2
  public final ImageView ivTopBackground;

  @o0_2
  public final LinearLayout llCategoryTabs;

  @o0_2
  public final RelativeLayout rlTitleBar;

  @o0_2
  public final RecyclerView rvGoods;

  @o0_2
  public final SmartRefreshLayout refreshLayout;

  public SelfSupportCategoryBinding(@o0_2 SmartRefreshLayout rootView,
      @o0_2 AppBarLayout appBarLayout, @o0_2 CollapsingToolbarLayout collapsingToolbar,
      @o0_2 HorizontalScrollView hsvLayout, @o0_2 ImageView ivBack,
      @o0_2 ImageView ivTopBackground, @o0_2 LinearLayout llCategoryTabs,
      @o0_2 RelativeLayout rlTitleBar, @o0_2 RecyclerView rvGoods,
      @o0_2 SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.hsvLayout = hsvLayout;
    this.ivBack = ivBack;
    this.ivTopBackground = ivTopBackground;
    this.llCategoryTabs = llCategoryTabs;
    this.rlTitleBar = rlTitleBar;
    this.rvGoods = rvGoods;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @o0_2
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static SelfSupportCategoryBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static SelfSupportCategoryBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // done by hand below, so the binding always wraps the layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_self_support_category, parent, false);
    // With attachToParent true, a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static SelfSupportCategoryBinding bind(@o0_2 View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Children are checked in this order, so when several are missing only the first is named.
      // id always holds the id of the last lookup.
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) c_2.a(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) c_2.a(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.hsv_layout;
      HorizontalScrollView hsvLayout = (HorizontalScrollView) c_2.a(rootView, id);
      if (hsvLayout == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      ImageView ivBack = (ImageView) c_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivTopBackground;
      ImageView ivTopBackground = (ImageView) c_2.a(rootView, id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = ViewIds.llCategoryTabs;
      LinearLayout llCategoryTabs = (LinearLayout) c_2.a(rootView, id);
      if (llCategoryTabs == null) {
        break missingId;
      }

      id = ViewIds.rlTitleBar;
      RelativeLayout rlTitleBar = (RelativeLayout) c_2.a(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = ViewIds.rvGoods;
      RecyclerView rvGoods = (RecyclerView) c_2.a(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      // The root itself serves as the refresh layout. A root of another type throws
      // ClassCastException here, after all children were found.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new SelfSupportCategoryBinding((SmartRefreshLayout) rootView, appBarLayout,
          collapsingToolbar, hsvLayout, ivBack, ivTopBackground, llCategoryTabs, rlTitleBar,
          rvGoods, refreshLayout);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
