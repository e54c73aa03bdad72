/*
 * Inflates the activity_local_life_shop_detail layout, or wraps a view that is already inflated,
 * and holds typed references to twenty-five of its named descendants under a FrameLayout root.
 * Both inflate paths end in bind, which resolves those ids one at a time in a fixed order and
 * builds the instance only when none is missing. Each field is final and assigned once in the
 * constructor, so the binding stays tied to the tree it was bound to. Holding the binding keeps
 * that whole tree reachable.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renvodex.mi.R;

public final class SyvoRaShopDetailBinding implements ViewBinding {
  /**
   * The top view returned by getRoot. bind fills it with a cast at the very end, after all
   * twenty-five lookups have succeeded.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clShopHeaderBackground;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivCollectIcon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llCartBar;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llShopEntry;

  @NonNull
  public final LinearLayout llShopHeaderTop;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvShopAds;

  @NonNull
  public final TabLayout stickySectionTabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvBottomPrice;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvCollectText;

  @NonNull
  public final TextView tvSearchPill;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Declared as plain View, so the layout may use any view class for this id. The same applies to
   * the three other View fields below.
   */
  @NonNull
  public final View vBannerScrim;

  @NonNull
  public final View vHeaderStatusSpacer;

  @NonNull
  public final View vShopHeaderEmptyAdSpacer;

  @NonNull
  public final View vStatusBarPlaceholder;

  /**
   * Assigns every argument as given, without checks. Building through bind is what ensures none of
   * them is null.
   */
  public SyvoRaShopDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clShopHeaderBackground,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivBanner, @NonNull ImageView ivCollectIcon,
      @NonNull ImageView ivShare, @NonNull LinearLayout llCartBar,
      @NonNull LinearLayout llCollect, @NonNull LinearLayout llShopEntry,
      @NonNull LinearLayout llShopHeaderTop, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvShopAds, @NonNull TabLayout stickySectionTabs,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvBottomPrice,
      @NonNull TextView tvBuyNow, @NonNull TextView tvCollectText,
      @NonNull TextView tvSearchPill, @NonNull TextView tvToolbarTitle,
      @NonNull View vBannerScrim, @NonNull View vHeaderStatusSpacer,
      @NonNull View vShopHeaderEmptyAdSpacer, @NonNull View vStatusBarPlaceholder) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clShopHeaderBackground = clShopHeaderBackground;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivCollectIcon = ivCollectIcon;
    this.ivShare = ivShare;
    this.llCartBar = llCartBar;
    this.llCollect = llCollect;
    this.llShopEntry = llShopEntry;
    this.llShopHeaderTop = llShopHeaderTop;
    this.rvContent = rvContent;
    this.rvShopAds = rvShopAds;
    this.stickySectionTabs = stickySectionTabs;
    this.toolbar = toolbar;
    this.tvBottomPrice = tvBottomPrice;
    this.tvBuyNow = tvBuyNow;
    this.tvCollectText = tvCollectText;
    this.tvSearchPill = tvSearchPill;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vBannerScrim = vBannerScrim;
    this.vHeaderStatusSpacer = vHeaderStatusSpacer;
    this.vShopHeaderEmptyAdSpacer = vShopHeaderEmptyAdSpacer;
    this.vStatusBarPlaceholder = vStatusBarPlaceholder;
  }

  /**
   * Returns the stored FrameLayout itself, which is the view to place on screen when inflate was
   * called without attaching.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyvoRaShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and has no parent layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvoRaShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The parent, if any, only provides layout params,
    // and attaching is handled separately just after.
    View root = inflater.inflate(R.layout.activity_local_life_shop_detail, parent, false);
    if (attachToParent) {
      // Adds the root by hand. A null parent with attachToParent true would fail on this call.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only after the root is already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static SyvoRaShopDetailBinding bind(@NonNull View rootView) {
    // Each missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Ids are checked in the order written, and the first null ends the block. If appBarLayout
      // and ivBack were both absent, the error would report appBarLayout and ivBack would never be
      // searched.
      id = R.id.appBarLayout;
      // A view found under this id with another class makes the cast throw ClassCastException, not
      // the missing-view error.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clShopHeaderBackground;
      ConstraintLayout clShopHeaderBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clShopHeaderBackground == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivCollectIcon;
      ImageView ivCollectIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCollectIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llCartBar;
      LinearLayout llCartBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCartBar == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout llCollect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.llShopEntry;
      LinearLayout llShopEntry = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShopEntry == null) {
        break missingId;
      }

      id = R.id.llShopHeaderTop;
      LinearLayout llShopHeaderTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShopHeaderTop == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvShopAds;
      RecyclerView rvShopAds = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvShopAds == null) {
        break missingId;
      }

      // Requires an actual TabLayout under this id. Any other view class fails at the cast.
      id = R.id.stickySectionTabs;
      TabLayout stickySectionTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (stickySectionTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBottomPrice;
      TextView tvBottomPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPrice == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      TextView tvBuyNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvCollectText;
      TextView tvCollectText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollectText == null) {
        break missingId;
      }

      id = R.id.tvSearchPill;
      TextView tvSearchPill = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchPill == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vBannerScrim;
      // The result is not cast, so only the absence of this id can stop the bind here.
      View vBannerScrim = ViewBindings.findChildViewById(rootView, id);
      if (vBannerScrim == null) {
        break missingId;
      }

      id = R.id.vHeaderStatusSpacer;
      View vHeaderStatusSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderStatusSpacer == null) {
        break missingId;
      }

      id = R.id.vShopHeaderEmptyAdSpacer;
      View vShopHeaderEmptyAdSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vShopHeaderEmptyAdSpacer == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      View vStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarPlaceholder == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups found a view. The root cast is last, so a root
      // that is not a FrameLayout throws ClassCastException here.
      return new SyvoRaShopDetailBinding((FrameLayout) rootView, appBarLayout,
          clShopHeaderBackground, collapsingToolbar, coordinatorLayout, ivBack, ivBanner,
          ivCollectIcon, ivShare, llCartBar, llCollect, llShopEntry, llShopHeaderTop, rvContent,
          rvShopAds, stickySectionTabs, toolbar, tvBottomPrice, tvBuyNow, tvCollectText,
          tvSearchPill, tvToolbarTitle, vBannerScrim, vHeaderStatusSpacer, vShopHeaderEmptyAdSpacer,
          vStatusBarPlaceholder);
    }
    // id still holds the lookup that failed, so this gives that view's full resource name, in the
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so a caller never gets an instance with
    // a null field. The message joins the fixed prefix with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
