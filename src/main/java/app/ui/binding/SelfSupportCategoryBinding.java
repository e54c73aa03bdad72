/*
 * Binds the self-support category screen. Its root is a SmartRefreshLayout holding an app bar with
 * a collapsing toolbar, a title bar with a back icon, a top background image, a horizontal scroll
 * strip with category tabs, and a goods recycler view. bind looks up the eight child views in a
 * fixed order and stops at the first absent one, naming it in a NullPointerException. The refresh
 * layout is not found by id: refreshLayout and rootView are both the root cast to
 * SmartRefreshLayout, so a binding from bind holds the same object in both fields.
 */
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelfSupportCategoryBinding implements ViewBinding {
  /**
   * Same class as the imported SmartRefreshLayout, written out in full; it is also the type that
   * getRoot returns.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final HorizontalScrollView hsvLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBackground;

  /**
   * Looked up from the root by its own id, not through hsvLayout, so this field does not depend on
   * hsvLayout being found first.
   */
  @NonNull
  public final LinearLayout llCategoryTabs;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rvGoods;

  /**
   * Filled by bind with the root itself and not by a child lookup, so code that changes this view
   * also changes rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores all ten views unchecked; only bind guarantees that rootView and refreshLayout are the
   * same object.
   */
  public SelfSupportCategoryBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull HorizontalScrollView hsvLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivTopBackground, @NonNull LinearLayout llCategoryTabs,
      @NonNull RelativeLayout rlTitleBar, @NonNull RecyclerView rvGoods,
      @NonNull SmartRefreshLayout refreshLayout) {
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
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfSupportCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfSupportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_self_support_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfSupportCategoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The lookup order is appBarLayout, collapsingToolbar, hsv_layout, ivBack, ivTopBackground,
      // llCategoryTabs, rlTitleBar, rvGoods. When several views are absent, the earliest one is
      // reported; for example, if both ivBack and rvGoods are missing, the message names ivBack.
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

      id = R.id.ivTopBackground;
      ImageView ivTopBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopBackground == null) {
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

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type; a root of another class then fails here with ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new SelfSupportCategoryBinding((SmartRefreshLayout) rootView, appBarLayout,
          collapsingToolbar, hsvLayout, ivBack, ivTopBackground, llCategoryTabs, rlTitleBar,
          rvGoods, refreshLayout);
    }
    // id still holds the id of the failed lookup, because every step sets id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
