/*
 * Wraps the activity_local_life_non_setmeal_shop layout, exposing its FrameLayout root and
 * forty-four children as typed final fields. The inflate overloads build the tree and pass it to
 * bind. Bind resolves each child by id beneath the root in field-declaration order, then calls the
 * constructor; it also works on a tree inflated elsewhere. Any missing child stops the lookups and
 * raises a NullPointerException naming that id, so bind yields either a fully populated binding or
 * none. Lookups are scoped to the given root, so ids this layout shares with MyPointsBinding, such
 * as ivBack, toolbar and vStatusBarPlaceholder, resolve only inside this tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;

public final class SyvoRaNonSetmealShopBinding implements ViewBinding {
  /**
   * Obtained by casting bind's argument, so the layout's top element must be a FrameLayout or the
   * cast throws ClassCastException; coordinatorLayout is a separate view found beneath it, not the
   * root itself.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Each child field holds the view bind found under the id with the field's name, and bind never
   * passes null. The declared type decides the cast applied when the found view is stored, so a
   * layout element of an incompatible class fails with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Looked up beneath the root like every other child, so the tree has the FrameLayout root above
   * this coordinator rather than the coordinator as its top element.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout flCartIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivCartIcon;

  @NonNull
  public final ImageView ivShopCollect;

  /**
   * Typed as ShapeImageView, not ImageView, so the layout element with this id must be that
   * library view or a subclass of it.
   */
  @NonNull
  public final ShapeImageView ivShopLogo;

  @NonNull
  public final LinearLayout llCartBar;

  @NonNull
  public final LinearLayout llHeaderContent;

  @NonNull
  public final LinearLayout llLivePreviewLocal;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llShopCollect;

  @NonNull
  public final LinearLayout llShopInfoCard;

  /**
   * Declared FrameLayout while the other ll fields are LinearLayout; changing this layout element
   * to a LinearLayout would break the cast in bind.
   */
  @NonNull
  public final FrameLayout llShopRecommend;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final LinearLayout llToolbarWrapper;

  /**
   * Typed as the AndRatingBar class from the core widget package, so the layout must use that
   * class or a subclass for this id.
   */
  @NonNull
  public final AndRatingBar ratingStar;

  @NonNull
  public final RecyclerView rvShopRecommend;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A FrameLayout here, whereas MyPointsBinding types its toolbar as RelativeLayout; each binding
   * follows its own layout, so code shared between the two screens cannot assume one toolbar type.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvAvgPrice;

  @NonNull
  public final TextView tvBusinessStatus;

  @NonNull
  public final TextView tvCartBadge;

  @NonNull
  public final TextView tvCartExtraInfo;

  @NonNull
  public final TextView tvCartItemCount;

  @NonNull
  public final TextView tvCartTotalPrice;

  @NonNull
  public final TextView tvCheckout;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLivePreviewActionLocal;

  @NonNull
  public final TextView tvLivePreviewContentLocal;

  @NonNull
  public final TextView tvLivePreviewTimeLocal;

  @NonNull
  public final TextView tvMonthlySales;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final TextView tvShopCollect;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopSearch;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * This and vStatusBarPlaceholder are typed as plain View, so any view class under these ids
   * passes the lookup, and callers get only View methods without casting.
   */
  @NonNull
  public final View vHeaderStatusSpacer;

  @NonNull
  public final View vStatusBarPlaceholder;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes forty-five views by position; with nineteen TextViews, eight LinearLayouts, four
   * FrameLayouts and four ImageViews among them, swapping two arguments of one type compiles yet
   * wires the wrong views, so a call must follow the declared field order that bind uses.
   */
  public SyvoRaNonSetmealShopBinding(@NonNull FrameLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout flCartIcon,
      @NonNull ImageView ivBack, @NonNull ImageView ivBanner, @NonNull ImageView ivCartIcon,
      @NonNull ImageView ivShopCollect, @NonNull ShapeImageView ivShopLogo,
      @NonNull LinearLayout llCartBar, @NonNull LinearLayout llHeaderContent,
      @NonNull LinearLayout llLivePreviewLocal, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llShopCollect, @NonNull LinearLayout llShopInfoCard,
      @NonNull FrameLayout llShopRecommend, @NonNull LinearLayout llTags,
      @NonNull LinearLayout llToolbarWrapper, @NonNull AndRatingBar ratingStar,
      @NonNull RecyclerView rvShopRecommend, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout toolbar, @NonNull TextView tvAvgPrice,
      @NonNull TextView tvBusinessStatus, @NonNull TextView tvCartBadge,
      @NonNull TextView tvCartExtraInfo, @NonNull TextView tvCartItemCount,
      @NonNull TextView tvCartTotalPrice, @NonNull TextView tvCheckout,
      @NonNull TextView tvCollectCount, @NonNull TextView tvDistance,
      @NonNull TextView tvLivePreviewActionLocal, @NonNull TextView tvLivePreviewContentLocal,
      @NonNull TextView tvLivePreviewTimeLocal, @NonNull TextView tvMonthlySales,
      @NonNull TextView tvRating, @NonNull TextView tvSearchHint, @NonNull TextView tvShopCollect,
      @NonNull TextView tvShopName, @NonNull TextView tvShopSearch, @NonNull TextView tvToolbarTitle,
      @NonNull View vHeaderStatusSpacer, @NonNull View vStatusBarPlaceholder,
      @NonNull ViewPager2 viewPager) {
    // Only stores references; nothing is inflated, measured or changed here.
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.flCartIcon = flCartIcon;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivCartIcon = ivCartIcon;
    this.ivShopCollect = ivShopCollect;
    this.ivShopLogo = ivShopLogo;
    this.llCartBar = llCartBar;
    this.llHeaderContent = llHeaderContent;
    this.llLivePreviewLocal = llLivePreviewLocal;
    this.llSearch = llSearch;
    this.llShopCollect = llShopCollect;
    this.llShopInfoCard = llShopInfoCard;
    this.llShopRecommend = llShopRecommend;
    this.llTags = llTags;
    this.llToolbarWrapper = llToolbarWrapper;
    this.ratingStar = ratingStar;
    this.rvShopRecommend = rvShopRecommend;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvAvgPrice = tvAvgPrice;
    this.tvBusinessStatus = tvBusinessStatus;
    this.tvCartBadge = tvCartBadge;
    this.tvCartExtraInfo = tvCartExtraInfo;
    this.tvCartItemCount = tvCartItemCount;
    this.tvCartTotalPrice = tvCartTotalPrice;
    this.tvCheckout = tvCheckout;
    this.tvCollectCount = tvCollectCount;
    this.tvDistance = tvDistance;
    this.tvLivePreviewActionLocal = tvLivePreviewActionLocal;
    this.tvLivePreviewContentLocal = tvLivePreviewContentLocal;
    this.tvLivePreviewTimeLocal = tvLivePreviewTimeLocal;
    this.tvMonthlySales = tvMonthlySales;
    this.tvRating = tvRating;
    this.tvSearchHint = tvSearchHint;
    this.tvShopCollect = tvShopCollect;
    this.tvShopName = tvShopName;
    this.tvShopSearch = tvShopSearch;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vHeaderStatusSpacer = vHeaderStatusSpacer;
    this.vStatusBarPlaceholder = vStatusBarPlaceholder;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SyvoRaNonSetmealShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaNonSetmealShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the inflater derive layout parameters
    // from parent without attaching; attaching is the separate next step, which needs a non-null
    // parent whenever attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_local_life_non_setmeal_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after the root is attached, so a missing child leaves the root already added to
    // parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static SyvoRaNonSetmealShopBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing one is reported by its resource name.
    int id;
    // A break jumps past the return, leaving id at the value of the failed lookup; later lookups
    // never run, so only the first missing id in this order is reported even if several are
    // absent.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.flCartIcon;
      FrameLayout flCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (flCartIcon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivCartIcon;
      ImageView ivCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCartIcon == null) {
        break missingId;
      }

      id = R.id.ivShopCollect;
      ImageView ivShopCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivShopCollect == null) {
        break missingId;
      }

      id = R.id.ivShopLogo;
      ShapeImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      // For example, if every view up to ivShopLogo exists but llCartBar does not, the break
      // leaves id as R.id.llCartBar and the message ends with id/llCartBar.
      id = R.id.llCartBar;
      LinearLayout llCartBar = ViewBindings.findChildViewById(rootView, id);
      if (llCartBar == null) {
        break missingId;
      }

      id = R.id.llHeaderContent;
      LinearLayout llHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderContent == null) {
        break missingId;
      }

      id = R.id.llLivePreviewLocal;
      LinearLayout llLivePreviewLocal = ViewBindings.findChildViewById(rootView, id);
      if (llLivePreviewLocal == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llShopCollect;
      LinearLayout llShopCollect = ViewBindings.findChildViewById(rootView, id);
      if (llShopCollect == null) {
        break missingId;
      }

      id = R.id.llShopInfoCard;
      LinearLayout llShopInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (llShopInfoCard == null) {
        break missingId;
      }

      id = R.id.llShopRecommend;
      FrameLayout llShopRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llShopRecommend == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.llToolbarWrapper;
      LinearLayout llToolbarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llToolbarWrapper == null) {
        break missingId;
      }

      id = R.id.ratingStar;
      AndRatingBar ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.rvShopRecommend;
      RecyclerView rvShopRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvShopRecommend == null) {
        break missingId;
      }

      // Bind requires both this TabLayout and the ViewPager2 looked up last, so code linking them
      // can rely on both being present once bind returns.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAvgPrice;
      TextView tvAvgPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPrice == null) {
        break missingId;
      }

      id = R.id.tvBusinessStatus;
      TextView tvBusinessStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessStatus == null) {
        break missingId;
      }

      id = R.id.tvCartBadge;
      TextView tvCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCartBadge == null) {
        break missingId;
      }

      id = R.id.tvCartExtraInfo;
      TextView tvCartExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCartExtraInfo == null) {
        break missingId;
      }

      id = R.id.tvCartItemCount;
      TextView tvCartItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemCount == null) {
        break missingId;
      }

      id = R.id.tvCartTotalPrice;
      TextView tvCartTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvCheckout;
      TextView tvCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckout == null) {
        break missingId;
      }

      id = R.id.tvCollectCount;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvLivePreviewActionLocal;
      TextView tvLivePreviewActionLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePreviewActionLocal == null) {
        break missingId;
      }

      id = R.id.tvLivePreviewContentLocal;
      TextView tvLivePreviewContentLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePreviewContentLocal == null) {
        break missingId;
      }

      id = R.id.tvLivePreviewTimeLocal;
      TextView tvLivePreviewTimeLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePreviewTimeLocal == null) {
        break missingId;
      }

      id = R.id.tvMonthlySales;
      TextView tvMonthlySales = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlySales == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.tvShopCollect;
      TextView tvShopCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvShopCollect == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvShopSearch;
      TextView tvShopSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvShopSearch == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vHeaderStatusSpacer;
      View vHeaderStatusSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderStatusSpacer == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      View vStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all forty-four lookups succeeded, so every local is non-null; the
      // arguments follow the constructor's parameter order exactly.
      return new SyvoRaNonSetmealShopBinding((FrameLayout) rootView, appBarLayout,
          collapsingToolbar, coordinatorLayout, flCartIcon, ivBack, ivBanner, ivCartIcon,
          ivShopCollect, ivShopLogo, llCartBar, llHeaderContent, llLivePreviewLocal, llSearch,
          llShopCollect, llShopInfoCard, llShopRecommend, llTags, llToolbarWrapper, ratingStar,
          rvShopRecommend, tabLayout, toolbar, tvAvgPrice, tvBusinessStatus, tvCartBadge,
          tvCartExtraInfo, tvCartItemCount, tvCartTotalPrice, tvCheckout, tvCollectCount,
          tvDistance, tvLivePreviewActionLocal, tvLivePreviewContentLocal, tvLivePreviewTimeLocal,
          tvMonthlySales, tvRating, tvSearchHint, tvShopCollect, tvShopName, tvShopSearch,
          tvToolbarTitle, vHeaderStatusSpacer, vStatusBarPlaceholder, viewPager);
    }
    // getResourceName yields the package:type/entry form, so a missing tabLayout gives a message
    // ending in id/tabLayout instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and both inflate overloads are not
    // forced to catch it and a mismatched layout surfaces at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
