/*
 * Binds the activity_section2_category layout to typed fields, one per required child, plus a
 * nested binding for the included empty-state view. inflate builds the tree and always ends in
 * bind. bind resolves each child by ID in a fixed order, stops at the first one missing, and
 * throws with that resource's name. The layoutEmpty child is found as a plain View and passed to
 * EmptyGoodsBinding.bind, and that nested binding is what this class stores. Instances hold only
 * final references set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

/**
 * bind is the only shown path that constructs this class, and it does so after every lookup
 * succeeded, so all fields are non-null.
 */
public final class Section2CategoryBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts it to RelativeLayout, so the layout's root element must be
   * that class or a subclass.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from R.id.etSearch as a TextView, so the layout must declare a TextView or subclass
   * under that ID.
   */
  @NonNull
  public final TextView searchInput;

  @NonNull
  public final FrameLayout shopCartLayout;

  @NonNull
  public final HorizontalScrollView primaryCategoryScroll;

  @NonNull
  public final HorizontalScrollView productTagsScroll;

  @NonNull
  public final ImageView allIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ShapeImageView secondaryBanner;

  @NonNull
  public final ImageView shopCartIcon;

  @NonNull
  public final ImageView topBackground;

  /**
   * A nested binding over the view found under R.id.layoutEmpty, not the view itself; its own
   * fields give access to that view's children.
   */
  @NonNull
  public final EmptyGoodsBinding emptyLayout;

  @NonNull
  public final LinearLayout allButton;

  @NonNull
  public final LinearLayout primaryCategoryContainer;

  @NonNull
  public final LinearLayout productTagsContainer;

  @NonNull
  public final NestedScrollView goodsScroll;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RecyclerView secondaryCategoryList;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final TextView allText;

  @NonNull
  public final TextView cartBadge;

  /**
   * Bound from R.id.vPopupShadow with the plain View type, so any view class under that ID passes
   * the cast.
   */
  @NonNull
  public final View popupShadow;

  /**
   * Parameter order differs from field declaration order: goodsList comes before
   * secondaryCategoryList here. Both are RecyclerViews, so swapped arguments would still compile;
   * the call in bind must keep this order.
   */
  public Section2CategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchInput, @NonNull FrameLayout shopCartLayout,
      @NonNull HorizontalScrollView primaryCategoryScroll,
      @NonNull HorizontalScrollView productTagsScroll, @NonNull ImageView allIcon,
      @NonNull ImageView backButton, @NonNull ImageView searchIcon,
      @NonNull ShapeImageView secondaryBanner, @NonNull ImageView shopCartIcon,
      @NonNull ImageView topBackground, @NonNull EmptyGoodsBinding emptyLayout,
      @NonNull LinearLayout allButton, @NonNull LinearLayout primaryCategoryContainer,
      @NonNull LinearLayout productTagsContainer, @NonNull NestedScrollView goodsScroll,
      @NonNull LinearLayout searchContainer, @NonNull RelativeLayout topBar,
      @NonNull RecyclerView goodsList, @NonNull RecyclerView secondaryCategoryList,
      @NonNull TextView allText, @NonNull TextView cartBadge, @NonNull View popupShadow) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.shopCartLayout = shopCartLayout;
    this.primaryCategoryScroll = primaryCategoryScroll;
    this.productTagsScroll = productTagsScroll;
    this.allIcon = allIcon;
    this.backButton = backButton;
    this.searchIcon = searchIcon;
    this.secondaryBanner = secondaryBanner;
    this.shopCartIcon = shopCartIcon;
    this.topBackground = topBackground;
    this.emptyLayout = emptyLayout;
    this.allButton = allButton;
    this.primaryCategoryContainer = primaryCategoryContainer;
    this.productTagsContainer = productTagsContainer;
    this.goodsScroll = goodsScroll;
    this.searchContainer = searchContainer;
    this.topBar = topBar;
    this.secondaryCategoryList = secondaryCategoryList;
    this.goodsList = goodsList;
    this.allText = allText;
    this.cartBadge = cartBadge;
    this.popupShadow = popupShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Section2CategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a container; same
    // result as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Section2CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root rather than parent, with parent
    // supplying only layout params, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.activity_section2_category, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Section2CategoryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out past the return, and id keeps the ID being
    // searched, which the code after the block reports.
    missingId: {
      id = R.id.etSearch;
      // findChildViewById searches below rootView, and the result is cast to the local's type, so
      // a view of another class under this ID throws ClassCastException here.
      TextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.flShopCart;
      FrameLayout shopCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopCartLayout == null) {
        break missingId;
      }

      id = R.id.hsvPrimaryCategory;
      HorizontalScrollView primaryCategoryScroll = ViewBindings.findChildViewById(rootView, id);
      if (primaryCategoryScroll == null) {
        break missingId;
      }

      id = R.id.hsvProductTags;
      HorizontalScrollView productTagsScroll = ViewBindings.findChildViewById(rootView, id);
      if (productTagsScroll == null) {
        break missingId;
      }

      id = R.id.ivAllIcon;
      ImageView allIcon = ViewBindings.findChildViewById(rootView, id);
      if (allIcon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ivSecondaryCategoryBanner;
      ShapeImageView secondaryBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBanner == null) {
        break missingId;
      }

      id = R.id.ivShopCart;
      ImageView shopCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopCartIcon == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Looked up as a plain View, because the typed object kept for it is the nested binding
      // built from it just below.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs only after the null check. An exception raised inside EmptyGoodsBinding.bind
      // propagates directly from here and does not go through the missing-ID message below.
      EmptyGoodsBinding emptyLayout = EmptyGoodsBinding.bind(emptyView);

      id = R.id.llAllButton;
      LinearLayout allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.llPrimaryCategoryContainer;
      LinearLayout primaryCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryCategoryContainer == null) {
        break missingId;
      }

      id = R.id.llProductTagsContainer;
      LinearLayout productTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productTagsContainer == null) {
        break missingId;
      }

      id = R.id.nsvGoodsContainer;
      NestedScrollView goodsScroll = ViewBindings.findChildViewById(rootView, id);
      if (goodsScroll == null) {
        break missingId;
      }

      id = R.id.rlSearchContainer;
      // Bound from R.id.rlSearchContainer as a LinearLayout, so the view under that ID must be a
      // LinearLayout or subclass.
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.rvSecondaryCategory;
      RecyclerView secondaryCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCategoryList == null) {
        break missingId;
      }

      id = R.id.tvAllText;
      TextView allText = ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.tvCartBadge;
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.vPopupShadow;
      View popupShadow = ViewBindings.findChildViewById(rootView, id);
      if (popupShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires a RelativeLayout root, and the
      // arguments follow the constructor's parameter order, with goodsList before
      // secondaryCategoryList.
      return new Section2CategoryBinding((RelativeLayout) rootView, searchInput, shopCartLayout,
          primaryCategoryScroll, productTagsScroll, allIcon, backButton, searchIcon,
          secondaryBanner, shopCartIcon, topBackground, emptyLayout, allButton,
          primaryCategoryContainer, productTagsContainer, goodsScroll, searchContainer, topBar,
          goodsList, secondaryCategoryList, allText, cartBadge, popupShadow);
    }
    // Example: if R.id.hsvProductTags is absent, id still equals it here, and getResourceName
    // gives its package:id/name form for the message; later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
