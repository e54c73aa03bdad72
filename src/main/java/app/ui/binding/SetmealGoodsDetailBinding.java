/*
 * Gives typed access to the thirty-one views of the activity_setmeal_goods_detail layout under a
 * FrameLayout root. Among them are cards, image views, linear layouts, text views, an androidx
 * Toolbar, a ViewPager2 and a WebView. Inflating hands the new root to bind, and bind can also
 * wrap a tree that already exists. bind resolves the views one by one in field order. The first
 * one it cannot find ends the search with an exception naming that id; otherwise every found view
 * is passed to the constructor and kept in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;

/**
 * All fields are public and final, so a binding always refers to the views it was built with; to
 * point at another tree, call bind again.
 */
public final class SetmealGoodsDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as the FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cvGoodsDetail;

  @NonNull
  public final CardView cvGoodsInfoCard;

  @NonNull
  public final CardView cvPackageDetail;

  @NonNull
  public final CardView cvUsableShop;

  @NonNull
  public final FrameLayout flGoodsImageContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollectIcon;

  @NonNull
  public final ImageView ivGoodsImage;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llCurrentShop;

  @NonNull
  public final LinearLayout llEvaluateTags;

  @NonNull
  public final LinearLayout llPackageContent;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final LinearLayout llShopDistance;

  @NonNull
  public final LinearLayout llUsableShopContent;

  /**
   * This is the androidx.appcompat Toolbar class, not the platform one, so the view under
   * R.id.toolbar must be that type or the assignment in bind fails.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBottomPrice;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvCollectText;

  @NonNull
  public final TextView tvGoodsDetailTitle;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvImageIndicator;

  @NonNull
  public final TextView tvMonthlySales;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopDistance;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvUsableShopCount;

  /**
   * ViewPager2 comes from androidx.viewpager2, so the view under R.id.vpGoodsImages must be that
   * widget type.
   */
  @NonNull
  public final ViewPager2 vpGoodsImages;

  @NonNull
  public final WebView wvGoodsDetail;

  /**
   * Takes the views in the same order as the fields are declared; bind passes them by position, so
   * reordering parameters without updating bind would swap views of the same type without any
   * error.
   */
  public SetmealGoodsDetailBinding(@NonNull FrameLayout rootView, @NonNull CardView cvGoodsDetail,
      @NonNull CardView cvGoodsInfoCard, @NonNull CardView cvPackageDetail,
      @NonNull CardView cvUsableShop, @NonNull FrameLayout flGoodsImageContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivCollectIcon, @NonNull ImageView ivGoodsImage,
      @NonNull ImageView ivShopLogo, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llCurrentShop, @NonNull LinearLayout llEvaluateTags,
      @NonNull LinearLayout llPackageContent, @NonNull LinearLayout llShop,
      @NonNull LinearLayout llShopDistance, @NonNull LinearLayout llUsableShopContent,
      @NonNull Toolbar toolbar, @NonNull TextView tvBottomPrice, @NonNull TextView tvBuyNow,
      @NonNull TextView tvCollectText, @NonNull TextView tvGoodsDetailTitle,
      @NonNull TextView tvGoodsName, @NonNull TextView tvImageIndicator,
      @NonNull TextView tvMonthlySales, @NonNull TextView tvPrice, @NonNull TextView tvShopAddress,
      @NonNull TextView tvShopDistance, @NonNull TextView tvShopName,
      @NonNull TextView tvUsableShopCount, @NonNull ViewPager2 vpGoodsImages,
      @NonNull WebView wvGoodsDetail) {
    this.rootView = rootView;
    this.cvGoodsDetail = cvGoodsDetail;
    this.cvGoodsInfoCard = cvGoodsInfoCard;
    this.cvPackageDetail = cvPackageDetail;
    this.cvUsableShop = cvUsableShop;
    this.flGoodsImageContainer = flGoodsImageContainer;
    this.ivBack = ivBack;
    this.ivCollectIcon = ivCollectIcon;
    this.ivGoodsImage = ivGoodsImage;
    this.ivShopLogo = ivShopLogo;
    this.llCollect = llCollect;
    this.llCurrentShop = llCurrentShop;
    this.llEvaluateTags = llEvaluateTags;
    this.llPackageContent = llPackageContent;
    this.llShop = llShop;
    this.llShopDistance = llShopDistance;
    this.llUsableShopContent = llUsableShopContent;
    this.toolbar = toolbar;
    this.tvBottomPrice = tvBottomPrice;
    this.tvBuyNow = tvBuyNow;
    this.tvCollectText = tvCollectText;
    this.tvGoodsDetailTitle = tvGoodsDetailTitle;
    this.tvGoodsName = tvGoodsName;
    this.tvImageIndicator = tvImageIndicator;
    this.tvMonthlySales = tvMonthlySales;
    this.tvPrice = tvPrice;
    this.tvShopAddress = tvShopAddress;
    this.tvShopDistance = tvShopDistance;
    this.tvShopName = tvShopName;
    this.tvUsableShopCount = tvUsableShopCount;
    this.vpGoodsImages = vpGoodsImages;
    this.wvGoodsDetail = wvGoodsDetail;
  }

  /**
   * Returns the same FrameLayout that bind received as its root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetmealGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching; the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetmealGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root; the inflater never attaches it.
    // The explicit addView below does so only when attachToParent is true, in which case parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_setmeal_goods_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through bind like any other caller, so a layout missing one of the thirty-one ids fails
    // right after inflation.
    return bind(root);
  }

  @NonNull
  public static SetmealGoodsDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is set before each search, a break out of
    // the block leaves it naming the view that was not found.
    int id;
    // The labeled block lets each failed check jump straight to the error code below with a single
    // break, skipping the constructor call.
    missingId: {
      // Lookups run in field order, so when several views are absent only the earliest one in this
      // order is reported. Example: if both cvPackageDetail and tvPrice are missing, the block
      // breaks at the third lookup with id = R.id.cvPackageDetail, and tvPrice is never searched.
      id = R.id.cvGoodsDetail;
      CardView cvGoodsDetail = ViewBindings.findChildViewById(rootView, id);
      if (cvGoodsDetail == null) {
        break missingId;
      }

      id = R.id.cvGoodsInfoCard;
      CardView cvGoodsInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (cvGoodsInfoCard == null) {
        break missingId;
      }

      id = R.id.cvPackageDetail;
      CardView cvPackageDetail = ViewBindings.findChildViewById(rootView, id);
      if (cvPackageDetail == null) {
        break missingId;
      }

      id = R.id.cvUsableShop;
      CardView cvUsableShop = ViewBindings.findChildViewById(rootView, id);
      if (cvUsableShop == null) {
        break missingId;
      }

      // A FrameLayout found under the root by id, distinct from rootView, which is the tree being
      // searched.
      id = R.id.flGoodsImageContainer;
      FrameLayout flGoodsImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGoodsImageContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCollectIcon;
      ImageView ivCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectIcon == null) {
        break missingId;
      }

      id = R.id.ivGoodsImage;
      ImageView ivGoodsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImage == null) {
        break missingId;
      }

      id = R.id.ivShopLogo;
      ImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.llCurrentShop;
      LinearLayout llCurrentShop = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentShop == null) {
        break missingId;
      }

      id = R.id.llEvaluateTags;
      LinearLayout llEvaluateTags = ViewBindings.findChildViewById(rootView, id);
      if (llEvaluateTags == null) {
        break missingId;
      }

      id = R.id.llPackageContent;
      LinearLayout llPackageContent = ViewBindings.findChildViewById(rootView, id);
      if (llPackageContent == null) {
        break missingId;
      }

      id = R.id.llShop;
      LinearLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.llShopDistance;
      LinearLayout llShopDistance = ViewBindings.findChildViewById(rootView, id);
      if (llShopDistance == null) {
        break missingId;
      }

      id = R.id.llUsableShopContent;
      LinearLayout llUsableShopContent = ViewBindings.findChildViewById(rootView, id);
      if (llUsableShopContent == null) {
        break missingId;
      }

      // The variable type decides the cast; a view with this id that is not an androidx Toolbar
      // throws ClassCastException here instead of breaking out.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBottomPrice;
      TextView tvBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPrice == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvCollectText;
      TextView tvCollectText = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectText == null) {
        break missingId;
      }

      id = R.id.tvGoodsDetailTitle;
      TextView tvGoodsDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvImageIndicator;
      TextView tvImageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvImageIndicator == null) {
        break missingId;
      }

      id = R.id.tvMonthlySales;
      TextView tvMonthlySales = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlySales == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvShopAddress;
      TextView tvShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvShopAddress == null) {
        break missingId;
      }

      id = R.id.tvShopDistance;
      TextView tvShopDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDistance == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvUsableShopCount;
      TextView tvUsableShopCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsableShopCount == null) {
        break missingId;
      }

      // Same rule as the other typed lookups: a view of the wrong widget type fails with
      // ClassCastException, while an absent one breaks out.
      id = R.id.vpGoodsImages;
      ViewPager2 vpGoodsImages = ViewBindings.findChildViewById(rootView, id);
      if (vpGoodsImages == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-one views were found and none is
      // null.
      id = R.id.wvGoodsDetail;
      WebView wvGoodsDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvGoodsDetail == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new SetmealGoodsDetailBinding((FrameLayout) rootView, cvGoodsDetail, cvGoodsInfoCard,
          cvPackageDetail, cvUsableShop, flGoodsImageContainer, ivBack, ivCollectIcon, ivGoodsImage,
          ivShopLogo, llCollect, llCurrentShop, llEvaluateTags, llPackageContent, llShop,
          llShopDistance, llUsableShopContent, toolbar, tvBottomPrice, tvBuyNow, tvCollectText,
          tvGoodsDetailTitle, tvGoodsName, tvImageIndicator, tvMonthlySales, tvPrice,
          tvShopAddress, tvShopDistance, tvShopName, tvUsableShopCount, vpGoodsImages, wvGoodsDetail);
    }
    // getResourceName turns the int id into a readable name of the form
    // package:id/cvPackageDetail, which makes the message point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so callers never receive a binding with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
