/*
 * Wraps the views of the activity_live_prepare_goods_picker layout in one object, so callers reach
 * each child through a typed field instead of repeated lookups. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up every required child by ID in a fixed order
 * and stops at the first one it cannot find. The instance only holds references, all set once in
 * the constructor, and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final, and bind calls the constructor only after each lookup has returned a view,
 * so a bound instance never holds a null reference.
 */
public final class LivePrepareGoodsPickerBinding implements ViewBinding {
  /**
   * The inflated layout's top view itself, not a child; bind casts it to FrameLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final FrameLayout titleCenterLayout;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView goodsList;

  /**
   * Bound from R.id.srlGoods and typed as the SmartRefreshLayout library class, so the layout must
   * declare that class or a subclass under this ID.
   */
  @NonNull
  public final SmartRefreshLayout goodsRefresh;

  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final TextView singleTitle;

  @NonNull
  public final TextView platformTab;

  @NonNull
  public final TextView shopTab;

  @NonNull
  public final View dimView;

  /**
   * Stores the references as given with no checks; only bind guarantees they are non-null and of
   * the right types, so direct callers take on that rule themselves.
   */
  public LivePrepareGoodsPickerBinding(@NonNull FrameLayout rootView,
      @NonNull EditText searchInput, @NonNull ImageView backButton,
      @NonNull LinearLayout emptyLayout, @NonNull RelativeLayout headerLayout,
      @NonNull LinearLayout panelLayout, @NonNull LinearLayout searchLayout,
      @NonNull LinearLayout tabsLayout, @NonNull FrameLayout titleCenterLayout,
      @NonNull RecyclerView categoryList, @NonNull RecyclerView goodsList,
      @NonNull SmartRefreshLayout goodsRefresh, @NonNull View tabIndicator,
      @NonNull TextView emptyHint, @NonNull TextView singleTitle, @NonNull TextView platformTab,
      @NonNull TextView shopTab, @NonNull View dimView) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.backButton = backButton;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.panelLayout = panelLayout;
    this.searchLayout = searchLayout;
    this.tabsLayout = tabsLayout;
    this.titleCenterLayout = titleCenterLayout;
    this.categoryList = categoryList;
    this.goodsList = goodsList;
    this.goodsRefresh = goodsRefresh;
    this.tabIndicator = tabIndicator;
    this.emptyHint = emptyHint;
    this.singleTitle = singleTitle;
    this.platformTab = platformTab;
    this.shopTab = shopTab;
    this.dimView = dimView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container; same
   * result as inflate(inflater, null, false).
   */
  @NonNull
  public static LivePrepareGoodsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePrepareGoodsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root rather than parent; parent here
    // only supplies layout params. Attaching is done by hand below, so bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.activity_live_prepare_goods_picker, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePrepareGoodsPickerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out and skips the return. id still holds the ID being
    // searched at that moment, and the code after the block reports it.
    missingId: {
      id = R.id.etSearch;
      // findChildViewById searches the views below rootView. Its generic result is cast to this
      // local's type, so a view of another class under this ID throws ClassCastException here
      // rather than taking the missing-ID path.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layoutPanel;
      LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.layoutTitleCenter;
      FrameLayout titleCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleCenterLayout == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.srlGoods;
      SmartRefreshLayout goodsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (goodsRefresh == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tvEmptyHint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.tvSingleTitle;
      TextView singleTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleTitle == null) {
        break missingId;
      }

      id = R.id.tvTabPlatform;
      TextView platformTab = ViewBindings.findChildViewById(rootView, id);
      if (platformTab == null) {
        break missingId;
      }

      id = R.id.tvTabShop;
      TextView shopTab = ViewBindings.findChildViewById(rootView, id);
      if (shopTab == null) {
        break missingId;
      }

      id = R.id.viewDim;
      View dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a FrameLayout.
      return new LivePrepareGoodsPickerBinding((FrameLayout) rootView, searchInput, backButton,
          emptyLayout, headerLayout, panelLayout, searchLayout, tabsLayout, titleCenterLayout,
          categoryList, goodsList, goodsRefresh, tabIndicator, emptyHint, singleTitle, platformTab,
          shopTab, dimView);
    }
    // Example: if R.id.layoutPanel is absent, id still equals it here, and getResourceName turns
    // it into its package:id/name form for the message. Only the first missing ID in lookup order
    // is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
