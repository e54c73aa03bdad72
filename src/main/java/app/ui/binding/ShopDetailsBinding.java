/*
 * Gives typed, ready-made references to every view in the shop details layout, so screen code
 * never calls findViewById itself. The two inflate overloads build the tree from
 * R.layout.activity_shop_details_native and pass its root to bind. bind looks up 43 required
 * children by id and hands them to the constructor, which only stores them. Each field is final
 * and set once, so a binding belongs to exactly one inflated tree; inflating again means building
 * a new binding. If any required id is absent, bind throws a NullPointerException naming that id
 * instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding, whose getRoot here is narrowed to return the LinearLayout at the top of
 * the tree; every other field is a descendant of that root.
 */
public final class ShopDetailsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. The cast happens only after every child lookup
   * succeeds, so a layout whose top element is not a LinearLayout fails there with
   * ClassCastException.
   */
  @NonNull 
  public final LinearLayout rootView;

  /**
   * Bound from R.id.etSearch. The lookup result is cast to the declared type when it is assigned
   * in bind, so the view with that id must be a TextView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull 
  public final TextView searchText;

  @NonNull 
  public final FrameLayout allGoodsContainer;

  @NonNull 
  public final FrameLayout contentContainer;

  @NonNull 
  public final FrameLayout newGoodsContainer;

  @NonNull 
  public final FrameLayout shopLogoContainer;

  @NonNull 
  public final ImageView backButton;

  @NonNull 
  public final ImageView shopCollectIcon;

  @NonNull 
  public final ImageView shopLogo;

  @NonNull 
  public final LinearLayout allGoodsEmptyLayout;

  @NonNull 
  public final LinearLayout categoryLayout;

  @NonNull 
  public final LinearLayout categoryEmptyLayout;

  @NonNull 
  public final LinearLayout livePreviewLayout;

  @NonNull 
  public final LinearLayout newGoodsEmptyLayout;

  @NonNull 
  public final LinearLayout searchBarLayout;

  @NonNull 
  public final LinearLayout shopCollectLayout;

  /**
   * Bound from R.id.llShopInfo but typed RelativeLayout, so the view with that id must be a
   * RelativeLayout; changing its tag in the layout means changing this type, the constructor
   * parameter and the local in bind together.
   */
  @NonNull 
  public final RelativeLayout shopInfoLayout;

  @NonNull 
  public final LinearLayout shopInfoTextLayout;

  @NonNull 
  public final LinearLayout tabLayout;

  @NonNull 
  public final NestedScrollView recommendScrollView;

  /**
   * The project's own AndRatingBar widget, bound from R.id.ratingStar.
   */
  @NonNull 
  public final AndRatingBar ratingBar;

  @NonNull 
  public final RelativeLayout titleBarLayout;

  /**
   * The four RecyclerView fields come from rvAllGoods, rvCategoryLeft, rvCategoryRight and
   * rvNewGoods, in that order.
   */
  @NonNull 
  public final RecyclerView allGoodsList;

  @NonNull 
  public final RecyclerView categoryLeftList;

  @NonNull 
  public final RecyclerView categoryRightList;

  @NonNull 
  public final RecyclerView newGoodsList;

  /**
   * The three SmartRefreshLayout fields come from srlAllGoods, srlCategoryGoods and srlNewGoods.
   */
  @NonNull 
  public final SmartRefreshLayout allGoodsRefresh;

  @NonNull 
  public final SmartRefreshLayout categoryGoodsRefresh;

  @NonNull 
  public final SmartRefreshLayout newGoodsRefresh;

  @NonNull 
  public final TextView directSellText;

  @NonNull 
  public final TextView goReserveText;

  @NonNull 
  public final TextView infoShopNameText;

  @NonNull 
  public final TextView livePreviewTimeText;

  @NonNull 
  public final TextView shopCollectText;

  @NonNull 
  public final TextView shopNameText;

  @NonNull 
  public final TextView shopRatingText;

  @NonNull 
  public final TextView tabAllText;

  @NonNull 
  public final TextView tabCategoryText;

  @NonNull 
  public final TextView tabNewText;

  @NonNull 
  public final TextView tabRecommendText;

  @NonNull 
  public final TextView tabServiceText;

  /**
   * Typed as plain View, so any widget may carry R.id.vCustomerService without breaking the cast
   * in bind; the same holds for tabIndicatorView.
   */
  @NonNull 
  public final View customerServiceView;

  @NonNull 
  public final View tabIndicatorView;

  /**
   * Bound from R.id.wvShopHomePage.
   */
  @NonNull 
  public final WebView shopHomeWebView;

  public ShopDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView searchText,
      @NonNull FrameLayout allGoodsContainer, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout newGoodsContainer, @NonNull FrameLayout shopLogoContainer,
      @NonNull ImageView backButton, @NonNull ImageView shopCollectIcon,
      @NonNull ImageView shopLogo, @NonNull LinearLayout allGoodsEmptyLayout,
      @NonNull LinearLayout categoryLayout, @NonNull LinearLayout categoryEmptyLayout,
      @NonNull LinearLayout livePreviewLayout, @NonNull LinearLayout newGoodsEmptyLayout,
      @NonNull LinearLayout searchBarLayout, @NonNull LinearLayout shopCollectLayout,
      @NonNull RelativeLayout shopInfoLayout, @NonNull LinearLayout shopInfoTextLayout,
      @NonNull LinearLayout tabLayout, @NonNull NestedScrollView recommendScrollView,
      @NonNull AndRatingBar ratingBar, @NonNull RelativeLayout titleBarLayout,
      @NonNull RecyclerView allGoodsList, @NonNull RecyclerView categoryLeftList,
      @NonNull RecyclerView categoryRightList, @NonNull RecyclerView newGoodsList,
      @NonNull SmartRefreshLayout allGoodsRefresh, @NonNull SmartRefreshLayout categoryGoodsRefresh,
      @NonNull SmartRefreshLayout newGoodsRefresh, @NonNull TextView directSellText,
      @NonNull TextView goReserveText, @NonNull TextView infoShopNameText,
      @NonNull TextView livePreviewTimeText, @NonNull TextView shopCollectText,
      @NonNull TextView shopNameText, @NonNull TextView shopRatingText, @NonNull TextView tabAllText,
      @NonNull TextView tabCategoryText, @NonNull TextView tabNewText,
      @NonNull TextView tabRecommendText, @NonNull TextView tabServiceText,
      @NonNull View customerServiceView, @NonNull View tabIndicatorView,
      @NonNull WebView shopHomeWebView) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.allGoodsContainer = allGoodsContainer;
    this.contentContainer = contentContainer;
    this.newGoodsContainer = newGoodsContainer;
    this.shopLogoContainer = shopLogoContainer;
    this.backButton = backButton;
    this.shopCollectIcon = shopCollectIcon;
    this.shopLogo = shopLogo;
    this.allGoodsEmptyLayout = allGoodsEmptyLayout;
    this.categoryLayout = categoryLayout;
    this.categoryEmptyLayout = categoryEmptyLayout;
    this.livePreviewLayout = livePreviewLayout;
    this.newGoodsEmptyLayout = newGoodsEmptyLayout;
    this.searchBarLayout = searchBarLayout;
    this.shopCollectLayout = shopCollectLayout;
    this.shopInfoLayout = shopInfoLayout;
    this.shopInfoTextLayout = shopInfoTextLayout;
    this.tabLayout = tabLayout;
    this.recommendScrollView = recommendScrollView;
    this.ratingBar = ratingBar;
    this.titleBarLayout = titleBarLayout;
    this.allGoodsList = allGoodsList;
    this.categoryLeftList = categoryLeftList;
    this.categoryRightList = categoryRightList;
    this.newGoodsList = newGoodsList;
    this.allGoodsRefresh = allGoodsRefresh;
    this.categoryGoodsRefresh = categoryGoodsRefresh;
    this.newGoodsRefresh = newGoodsRefresh;
    this.directSellText = directSellText;
    this.goReserveText = goReserveText;
    this.infoShopNameText = infoShopNameText;
    this.livePreviewTimeText = livePreviewTimeText;
    this.shopCollectText = shopCollectText;
    this.shopNameText = shopNameText;
    this.shopRatingText = shopRatingText;
    this.tabAllText = tabAllText;
    this.tabCategoryText = tabCategoryText;
    this.tabNewText = tabNewText;
    this.tabRecommendText = tabRecommendText;
    this.tabServiceText = tabServiceText;
    this.customerServiceView = customerServiceView;
    this.tabIndicatorView = tabIndicatorView;
    this.shopHomeWebView = shopHomeWebView;
  }

  /**
   * Returns the same LinearLayout that bind received. This is the view a caller attaches or shows,
   * since every other field lives inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With no parent the inflater has nothing to build
   * layout parameters from, so the root's own layout_ attributes are ignored until the view is
   * added to some container.
   */
  @NonNull
  public static ShopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds it to parent only when attachToParent is true, and then binds. A
   * non-null parent with attachToParent false still lets the inflater build correct layout
   * parameters for the root.
   */
  @NonNull
  public static ShopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done by hand below, so the View
    // returned here is always the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_shop_details_native, parent, false);
    // Passing attachToParent true requires a non-null parent; with null, the addView call below
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required child is missing, the exception
    // leaves the root already attached to parent.
    return bind(root);
  }

  /**
   * Turns an already inflated tree into a binding, or throws if it lacks any required view. It
   * works for views inflated elsewhere too, as long as they carry the same ids and types.
   */
  @NonNull
  public static ShopDetailsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out with its id.
    int id;
    // A labeled block in place of a helper per view. Each break jumps past the return to the throw
    // below, and id still holds the id being looked up when the break happened.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing id is ever
      // reported. Example: if etSearch exists but flAllGoods does not, id is R.id.flAllGoods at
      // the break and the message names it; any later missing ids stay unreported until that one
      // is fixed.
      id = R.id.etSearch;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, so a required id placed on the root element counts as missing.
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.flAllGoods;
      FrameLayout allGoodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (allGoodsContainer == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.flNewGoods;
      FrameLayout newGoodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (newGoodsContainer == null) {
        break missingId;
      }

      id = R.id.flShopLogo;
      FrameLayout shopLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopLogoContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivShopCollect;
      ImageView shopCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectIcon == null) {
        break missingId;
      }

      id = R.id.ivShopLogo;
      ImageView shopLogo = ViewBindings.findChildViewById(rootView, id);
      if (shopLogo == null) {
        break missingId;
      }

      id = R.id.llAllGoodsEmpty;
      LinearLayout allGoodsEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (allGoodsEmptyLayout == null) {
        break missingId;
      }

      // categoryLayout and categoryEmptyLayout have separate ids, llCategory and llCategoryEmpty,
      // and each must exist independently.
      id = R.id.llCategory;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.llCategoryEmpty;
      LinearLayout categoryEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryEmptyLayout == null) {
        break missingId;
      }

      id = R.id.llLivePreview;
      LinearLayout livePreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (livePreviewLayout == null) {
        break missingId;
      }

      id = R.id.llNewGoodsEmpty;
      LinearLayout newGoodsEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (newGoodsEmptyLayout == null) {
        break missingId;
      }

      id = R.id.llSearchBar;
      LinearLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = R.id.llShopCollect;
      LinearLayout shopCollectLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectLayout == null) {
        break missingId;
      }

      id = R.id.llShopInfo;
      RelativeLayout shopInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoLayout == null) {
        break missingId;
      }

      id = R.id.llShopInfoText;
      LinearLayout shopInfoTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoTextLayout == null) {
        break missingId;
      }

      id = R.id.llTabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Bound from R.id.nsvRecommend; the declared type is androidx NestedScrollView, so a
      // framework ScrollView with that id would fail the cast.
      id = R.id.nsvRecommend;
      NestedScrollView recommendScrollView = ViewBindings.findChildViewById(rootView, id);
      if (recommendScrollView == null) {
        break missingId;
      }

      id = R.id.ratingStar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.rvAllGoods;
      RecyclerView allGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (allGoodsList == null) {
        break missingId;
      }

      id = R.id.rvCategoryLeft;
      RecyclerView categoryLeftList = ViewBindings.findChildViewById(rootView, id);
      if (categoryLeftList == null) {
        break missingId;
      }

      id = R.id.rvCategoryRight;
      RecyclerView categoryRightList = ViewBindings.findChildViewById(rootView, id);
      if (categoryRightList == null) {
        break missingId;
      }

      id = R.id.rvNewGoods;
      RecyclerView newGoodsList = ViewBindings.findChildViewById(rootView, id);
      if (newGoodsList == null) {
        break missingId;
      }

      // The SmartRefreshLayout lookups are third-party widget types; the layout must use exactly
      // this class or a subclass for the casts to pass.
      id = R.id.srlAllGoods;
      SmartRefreshLayout allGoodsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (allGoodsRefresh == null) {
        break missingId;
      }

      id = R.id.srlCategoryGoods;
      SmartRefreshLayout categoryGoodsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (categoryGoodsRefresh == null) {
        break missingId;
      }

      id = R.id.srlNewGoods;
      SmartRefreshLayout newGoodsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (newGoodsRefresh == null) {
        break missingId;
      }

      id = R.id.tvDirectSell;
      TextView directSellText = ViewBindings.findChildViewById(rootView, id);
      if (directSellText == null) {
        break missingId;
      }

      id = R.id.tvGoReserve;
      TextView goReserveText = ViewBindings.findChildViewById(rootView, id);
      if (goReserveText == null) {
        break missingId;
      }

      id = R.id.tvInfoShopName;
      TextView infoShopNameText = ViewBindings.findChildViewById(rootView, id);
      if (infoShopNameText == null) {
        break missingId;
      }

      id = R.id.tvLivePreviewTime;
      TextView livePreviewTimeText = ViewBindings.findChildViewById(rootView, id);
      if (livePreviewTimeText == null) {
        break missingId;
      }

      id = R.id.tvShopCollect;
      TextView shopCollectText = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectText == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView shopNameText = ViewBindings.findChildViewById(rootView, id);
      if (shopNameText == null) {
        break missingId;
      }

      id = R.id.tvShopRating;
      TextView shopRatingText = ViewBindings.findChildViewById(rootView, id);
      if (shopRatingText == null) {
        break missingId;
      }

      id = R.id.tvTabAll;
      TextView tabAllText = ViewBindings.findChildViewById(rootView, id);
      if (tabAllText == null) {
        break missingId;
      }

      id = R.id.tvTabCategory;
      TextView tabCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (tabCategoryText == null) {
        break missingId;
      }

      id = R.id.tvTabNew;
      TextView tabNewText = ViewBindings.findChildViewById(rootView, id);
      if (tabNewText == null) {
        break missingId;
      }

      id = R.id.tvTabRecommend;
      TextView tabRecommendText = ViewBindings.findChildViewById(rootView, id);
      if (tabRecommendText == null) {
        break missingId;
      }

      id = R.id.tvTabService;
      TextView tabServiceText = ViewBindings.findChildViewById(rootView, id);
      if (tabServiceText == null) {
        break missingId;
      }

      id = R.id.vCustomerService;
      View customerServiceView = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceView == null) {
        break missingId;
      }

      id = R.id.vTabIndicator;
      View tabIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicatorView == null) {
        break missingId;
      }

      // Last lookup. Reaching the return means all 43 children were found.
      id = R.id.wvShopHomePage;
      WebView shopHomeWebView = ViewBindings.findChildViewById(rootView, id);
      if (shopHomeWebView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. When adding or removing a
      // view, keep the field, the parameter, the local above and this argument list in the same
      // position.
      return new ShopDetailsBinding((LinearLayout) rootView, searchText, allGoodsContainer,
          contentContainer, newGoodsContainer, shopLogoContainer, backButton, shopCollectIcon,
          shopLogo, allGoodsEmptyLayout, categoryLayout, categoryEmptyLayout, livePreviewLayout,
          newGoodsEmptyLayout, searchBarLayout, shopCollectLayout, shopInfoLayout,
          shopInfoTextLayout, tabLayout, recommendScrollView, ratingBar, titleBarLayout,
          allGoodsList, categoryLeftList, categoryRightList, newGoodsList, allGoodsRefresh,
          categoryGoodsRefresh, newGoodsRefresh, directSellText, goReserveText, infoShopNameText,
          livePreviewTimeText, shopCollectText, shopNameText, shopRatingText, tabAllText,
          tabCategoryText, tabNewText, tabRecommendText, tabServiceText, customerServiceView,
          tabIndicatorView, shopHomeWebView);
    }
    // Converts the numeric id into its resource name, in the form package:id/entry, so the message
    // reads as a layout id instead of a number. An id unknown to the resources makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field. Every public field can
    // be used without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
