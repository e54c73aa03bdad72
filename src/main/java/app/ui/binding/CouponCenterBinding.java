/*
 * Holds typed references to the coupon center screen's views, so callers do not repeat id lookups.
 * Both inflate overloads lead into bind, which resolves twelve children of a NestedScrollView root
 * and builds the instance. All fields are final and are set once in the constructor. bind fails
 * fast with a NullPointerException naming the first id it cannot find, so a layout edit that drops
 * or renames one of these ids breaks binding at runtime.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CouponCenterBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView ruleButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final FrameLayout couponBannerLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView couponBannerBackground;

  @NonNull
  public final ImageView topBanner;

  @NonNull
  public final LinearLayout quickActionsLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final RecyclerView couponBannerList;

  @NonNull
  public final RecyclerView couponList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View statusBarPlaceholder;

  public CouponCenterBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ruleButton,
      @NonNull ImageView shareButton, @NonNull FrameLayout couponBannerLayout,
      @NonNull ImageView backButton, @NonNull ImageView couponBannerBackground,
      @NonNull ImageView topBanner, @NonNull LinearLayout quickActionsLayout,
      @NonNull RelativeLayout titleBar, @NonNull RecyclerView couponBannerList,
      @NonNull RecyclerView couponList, @NonNull TextView titleText,
      @NonNull View statusBarPlaceholder) {
    this.rootView = rootView;
    this.ruleButton = ruleButton;
    this.shareButton = shareButton;
    this.couponBannerLayout = couponBannerLayout;
    this.backButton = backButton;
    this.couponBannerBackground = couponBannerBackground;
    this.topBanner = topBanner;
    this.quickActionsLayout = quickActionsLayout;
    this.titleBar = titleBar;
    this.couponBannerList = couponBannerList;
    this.couponList = couponList;
    this.titleText = titleText;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has nothing to build LayoutParams from and the root's
    // XML layout attributes are dropped; the three-argument overload keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root itself
    // rather than the parent; a given parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_coupon_center, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first absent id is reported; for example, if
      // both btnShare and tvTitle are missing, the message names btnShare.
      id = R.id.btnRule;
      // findChildViewById searches the root's descendants, not the root itself, and its generic
      // result is cast on assignment, so a view of another class under this id throws
      // ClassCastException.
      ImageView ruleButton = ViewBindings.findChildViewById(rootView, id);
      if (ruleButton == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.flCouponBanner;
      FrameLayout couponBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponBannerLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivCouponBannerBackground;
      ImageView couponBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (couponBannerBackground == null) {
        break missingId;
      }

      id = R.id.ivTopBanner;
      ImageView topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.layoutQuickActions;
      LinearLayout quickActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsLayout == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rvCouponBanner;
      RecyclerView couponBannerList = ViewBindings.findChildViewById(rootView, id);
      if (couponBannerList == null) {
        break missingId;
      }

      id = R.id.rvCouponList;
      RecyclerView couponList = ViewBindings.findChildViewById(rootView, id);
      if (couponList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // The cast assumes the inflated layout's root is a NestedScrollView; any other root type
      // throws ClassCastException here, after all the lookups have succeeded.
      return new CouponCenterBinding((NestedScrollView) rootView, ruleButton, shareButton,
          couponBannerLayout, backButton, couponBannerBackground, topBanner, quickActionsLayout,
          titleBar, couponBannerList, couponList, titleText, statusBarPlaceholder);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package-qualified entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
