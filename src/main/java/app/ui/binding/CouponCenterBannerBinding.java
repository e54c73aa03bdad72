/*
 * Holds direct references to the views of the coupon banner layout: a CardView root and five
 * TextViews for amount, currency, discount suffix, subtitle and action. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing tree to bind. Both paths end
 * in bind, which resolves each child by id in a fixed order and fails fast on the first one that
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CouponCenterBannerBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBannerAction;

  @NonNull
  public final TextView tvBannerDiscountSuffix;

  @NonNull
  public final TextView tvBannerSubTitle;

  @NonNull
  public final TextView tvCurrency;

  public CouponCenterBannerBinding(@NonNull CardView root, @NonNull TextView tvAmount,
      @NonNull TextView tvBannerAction, @NonNull TextView tvBannerDiscountSuffix,
      @NonNull TextView tvBannerSubTitle, @NonNull TextView tvCurrency) {
    this.root = root;
    this.tvAmount = tvAmount;
    this.tvBannerAction = tvBannerAction;
    this.tvBannerDiscountSuffix = tvBannerDiscountSuffix;
    this.tvBannerSubTitle = tvBannerSubTitle;
    this.tvCurrency = tvCurrency;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CouponCenterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout attributes are not applied until the view is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; attaching is done by hand below, and a true flag
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_coupon_center_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCenterBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching; a null result breaks out of the block with that
    // id still set and skips construction.
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBannerAction;
      TextView tvBannerAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerAction == null) {
        break missingId;
      }

      id = R.id.tvBannerDiscountSuffix;
      TextView tvBannerDiscountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerDiscountSuffix == null) {
        break missingId;
      }

      id = R.id.tvBannerSubTitle;
      TextView tvBannerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerSubTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      return new CouponCenterBannerBinding((CardView) rootView, tvAmount, tvBannerAction,
          tvBannerDiscountSuffix, tvBannerSubTitle, tvCurrency);
    }
    // Example: if the first four lookups succeed and tvCurrency is absent, id equals
    // R.id.tvCurrency and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
