/*
 * Inflates the activity_self_support_category_with_bg layout, or wraps an existing view, and
 * exposes typed references to its named children under a SmartRefreshLayout root. The inflate
 * overloads lead into bind, which resolves each child id in a fixed order and calls the
 * constructor only when every one is present. The root view fills two fields, rootView and
 * refreshLayout, so both always refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SelfSupportCategoryWithBgBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final HorizontalScrollView hsvLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCategoryTabs;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rvGoods;

  /**
   * Same object as rootView. bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 vpTopCarousel;

  public SelfSupportCategoryWithBgBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull HorizontalScrollView hsvLayout, @NonNull ImageView ivBack,
      @NonNull LinearLayout llCategoryTabs, @NonNull RelativeLayout rlTitleBar,
      @NonNull RecyclerView rvGoods, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ViewPager2 vpTopCarousel) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.hsvLayout = hsvLayout;
    this.ivBack = ivBack;
    this.llCategoryTabs = llCategoryTabs;
    this.rlTitleBar = rlTitleBar;
    this.rvGoods = rvGoods;
    this.refreshLayout = refreshLayout;
    this.vpTopCarousel = vpTopCarousel;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfSupportCategoryWithBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the new root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfSupportCategoryWithBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here. It must be non-null if
    // attachToParent is true, because the next step adds the root to it directly.
    View root = inflater.inflate(R.layout.activity_self_support_category_with_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfSupportCategoryWithBgBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Checks stop at the first absent id, and that id stays in id for the message below. A view
      // found with the wrong class throws ClassCastException at its cast instead.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.hsv_layout;
      HorizontalScrollView hsvLayout = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llCategoryTabs;
      LinearLayout llCategoryTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCategoryTabs == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      // The root cast runs before the vpTopCarousel lookup. A root of another class therefore
      // throws ClassCastException here, even if vpTopCarousel is also missing.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.vpTopCarousel;
      ViewPager2 vpTopCarousel = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpTopCarousel == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as refreshLayout.
      return new SelfSupportCategoryWithBgBinding((SmartRefreshLayout) rootView, appBarLayout,
          collapsingToolbar, hsvLayout, ivBack, llCategoryTabs, rlTitleBar, rvGoods, refreshLayout,
          vpTopCarousel);
    }
    // Resolves the id of the first failed lookup into its resource name, so the exception names
    // the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
