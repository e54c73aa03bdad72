/*
 * Holds typed references to eleven child views of the activity_non_setmeal_goods_detail layout and
 * to its FrameLayout root. An instance comes either from inflate, which inflates the layout
 * detached, optionally adds it to a parent and calls bind, or from bind on an existing tree. bind
 * resolves the ids one after another and stops at the first missing one, throwing with its
 * resource name. It therefore never builds an instance with a view absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvodex.mi.R;

public final class NonSetmealGoodsDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RecyclerView evaluationRecycler;

  @NonNull
  public final TextView imageIndicatorText;

  @NonNull
  public final TextView monthlySalesText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView productNameText;

  /**
   * The views with ids vpProductImages and wvDescription must be a ViewPager2 and a WebView.
   * Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager2 productImagesPager;

  @NonNull
  public final WebView descriptionWebView;

  /**
   * Only assigns references; bind is the path that guarantees each view was found.
   */
  public NonSetmealGoodsDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView cartIcon,
      @NonNull ImageView closeIcon, @NonNull ImageView productImageView,
      @NonNull ImageView shareIcon, @NonNull RecyclerView evaluationRecycler,
      @NonNull TextView imageIndicatorText, @NonNull TextView monthlySalesText,
      @NonNull TextView priceText, @NonNull TextView productNameText,
      @NonNull ViewPager2 productImagesPager, @NonNull WebView descriptionWebView) {
    this.rootView = rootView;
    this.cartIcon = cartIcon;
    this.closeIcon = closeIcon;
    this.productImageView = productImageView;
    this.shareIcon = shareIcon;
    this.evaluationRecycler = evaluationRecycler;
    this.imageIndicatorText = imageIndicatorText;
    this.monthlySalesText = monthlySalesText;
    this.priceText = priceText;
    this.productNameText = productNameText;
    this.productImagesPager = productImagesPager;
    this.descriptionWebView = descriptionWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonSetmealGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and its XML layout params are not applied
    // until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonSetmealGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so bind gets the layout root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_non_setmeal_goods_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonSetmealGoodsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one, so a break leaves it
    // holding the failed id. For example, if ivShare and tvPrice are both absent, the first three
    // lookups succeed, ivShare fails, tvPrice is never searched, and the error names ivShare.
    missingId: {
      id = R.id.ivCart;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.rvEvaluation;
      RecyclerView evaluationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (evaluationRecycler == null) {
        break missingId;
      }

      id = R.id.tvImageIndicator;
      TextView imageIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicatorText == null) {
        break missingId;
      }

      id = R.id.tvMonthlySales;
      TextView monthlySalesText = ViewBindings.findChildViewById(rootView, id);
      if (monthlySalesText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.vpProductImages;
      ViewPager2 productImagesPager = ViewBindings.findChildViewById(rootView, id);
      if (productImagesPager == null) {
        break missingId;
      }

      id = R.id.wvDescription;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all eleven
      // children were found.
      return new NonSetmealGoodsDetailBinding((FrameLayout) rootView, cartIcon, closeIcon,
          productImageView, shareIcon, evaluationRecycler, imageIndicatorText, monthlySalesText,
          priceText, productNameText, productImagesPager, descriptionWebView);
    }
    // This line is reached only through a break. It converts the failing id into its
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
