/*
 * Binds the search result screen: a toolbar with back button and search box, category tabs with an
 * indicator, sort controls, a refreshable goods list and a nested empty-state section. Both
 * inflate overloads build the tree from the layout resource and pass its root to bind. Bind walks
 * twenty-four required ids in a fixed order, stops at the first one missing, and passes all found
 * views to the constructor. Several fields carry names that differ from their ids, so matching
 * code to layout needs the id strings used in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class SearchResultBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Filled from the id etSearch, not from an id matching the field name.
   */
  public final EditText searchInput;

  public final ImageView ivBack;

  public final ImageView ivSortPrice;

  public final ImageView ivSortSales;

  /**
   * A nested binding for the empty-state section, reached through this object rather than as a
   * plain view.
   */
  public final EmptyGoodsBinding layoutEmpty;

  public final LinearLayout layoutSearchBox;

  public final LinearLayout layoutSort;

  public final LinearLayout layoutTabs;

  public final RelativeLayout layoutToolbar;

  /**
   * Filled from the id rvGoodsList.
   */
  public final RecyclerView goodsList;

  public final LinearLayout sortComprehensive;

  public final LinearLayout sortPrice;

  public final LinearLayout sortSales;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView tabAll;

  public final TextView tabCommunity;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  public final View tabIndicator;

  public final TextView tabLocal;

  public final TextView tabShop;

  public final TextView tvSearchAction;

  public final TextView tvSortComprehensive;

  public final TextView tvSortPrice;

  public final TextView tvSortSales;

  public final TextView tvToolbarTitle;

  /**
   * Takes twenty-five arguments in the exact order bind passes them; many share a type, so
   * swapping two LinearLayout or TextView arguments would still compile yet wire the wrong views.
   */
  public SearchResultBinding(@NonNull LinearLayout root, @NonNull EditText searchInput,
      @NonNull ImageView ivBack, @NonNull ImageView ivSortPrice,
      @NonNull ImageView ivSortSales, @NonNull EmptyGoodsBinding layoutEmpty,
      @NonNull LinearLayout layoutSearchBox, @NonNull LinearLayout layoutSort,
      @NonNull LinearLayout layoutTabs, @NonNull RelativeLayout layoutToolbar,
      @NonNull RecyclerView goodsList, @NonNull LinearLayout sortComprehensive,
      @NonNull LinearLayout sortPrice, @NonNull LinearLayout sortSales,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tabAll,
      @NonNull TextView tabCommunity, @NonNull View tabIndicator, @NonNull TextView tabLocal,
      @NonNull TextView tabShop, @NonNull TextView tvSearchAction,
      @NonNull TextView tvSortComprehensive, @NonNull TextView tvSortPrice,
      @NonNull TextView tvSortSales, @NonNull TextView tvToolbarTitle) {
    this.root = root;
    this.searchInput = searchInput;
    this.ivBack = ivBack;
    this.ivSortPrice = ivSortPrice;
    this.ivSortSales = ivSortSales;
    this.layoutEmpty = layoutEmpty;
    this.layoutSearchBox = layoutSearchBox;
    this.layoutSort = layoutSort;
    this.layoutTabs = layoutTabs;
    this.layoutToolbar = layoutToolbar;
    this.goodsList = goodsList;
    this.sortComprehensive = sortComprehensive;
    this.sortPrice = sortPrice;
    this.sortSales = sortSales;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabAll = tabAll;
    this.tabCommunity = tabCommunity;
    this.tabIndicator = tabIndicator;
    this.tabLocal = tabLocal;
    this.tabShop = tabShop;
    this.tvSearchAction = tvSearchAction;
    this.tvSortComprehensive = tvSortComprehensive;
    this.tvSortPrice = tvSortPrice;
    this.tvSortSales = tvSortSales;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below so that bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; for example, with layoutSort missing, the message names
    // layoutSort, and layoutTabs through tvToolbarTitle are never checked.
    int id;
    missingId: {
      // The lookup uses etSearch, and the result is stored as searchInput.
      id = R.id.etSearch;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSortPrice;
      ImageView ivSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivSortPrice == null) {
        break missingId;
      }

      id = R.id.ivSortSales;
      ImageView ivSortSales = ViewBindings.findChildViewById(rootView, id);
      if (ivSortSales == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // The empty-state section is found as a plain View and only then wrapped, so a missing
      // section gives the layoutEmpty message.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs before layoutSearchBox is looked up, so the empty state is resolved
      // ahead of the remaining toolbar and sort views.
      EmptyGoodsBinding binding_layoutEmpty = EmptyGoodsBinding.bind(layoutEmpty);

      id = R.id.layoutSearchBox;
      LinearLayout layoutSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBox == null) {
        break missingId;
      }

      id = R.id.layoutSort;
      LinearLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      LinearLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      // The lookup uses rvGoodsList, and the result becomes the goodsList field.
      id = R.id.rvGoodsList;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.sortComprehensive;
      LinearLayout sortComprehensive = ViewBindings.findChildViewById(rootView, id);
      if (sortComprehensive == null) {
        break missingId;
      }

      id = R.id.sortPrice;
      LinearLayout sortPrice = ViewBindings.findChildViewById(rootView, id);
      if (sortPrice == null) {
        break missingId;
      }

      id = R.id.sortSales;
      LinearLayout sortSales = ViewBindings.findChildViewById(rootView, id);
      if (sortSales == null) {
        break missingId;
      }

      // The refresh container is required like every other view; bind never skips an absent one.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabAll;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabCommunity;
      TextView tabCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tabCommunity == null) {
        break missingId;
      }

      // Although only a View, the indicator must exist; a missing one ends binding with its own id
      // in the message.
      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tabLocal;
      TextView tabLocal = ViewBindings.findChildViewById(rootView, id);
      if (tabLocal == null) {
        break missingId;
      }

      id = R.id.tabShop;
      TextView tabShop = ViewBindings.findChildViewById(rootView, id);
      if (tabShop == null) {
        break missingId;
      }

      id = R.id.tvSearchAction;
      TextView tvSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAction == null) {
        break missingId;
      }

      id = R.id.tvSortComprehensive;
      TextView tvSortComprehensive = ViewBindings.findChildViewById(rootView, id);
      if (tvSortComprehensive == null) {
        break missingId;
      }

      id = R.id.tvSortPrice;
      TextView tvSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPrice == null) {
        break missingId;
      }

      id = R.id.tvSortSales;
      TextView tvSortSales = ViewBindings.findChildViewById(rootView, id);
      if (tvSortSales == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order exactly; the root cast is unchecked, so a
      // layout whose top element is not a LinearLayout throws ClassCastException here.
      return new SearchResultBinding((LinearLayout) rootView, searchInput, ivBack, ivSortPrice,
          ivSortSales, binding_layoutEmpty, layoutSearchBox, layoutSort, layoutTabs, layoutToolbar,
          goodsList, sortComprehensive, sortPrice, sortSales, swipeRefreshLayout, tabAll,
          tabCommunity, tabIndicator, tabLocal, tabShop, tvSearchAction, tvSortComprehensive,
          tvSortPrice, tvSortSales, tvToolbarTitle);
    }
    // Reached only through a break, so id is always set; getResourceName turns it into the
    // readable name that the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
