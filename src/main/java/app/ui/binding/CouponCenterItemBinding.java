/*
 * Binds a coupon list item whose CardView root contains a LinearLayout and six text views covering
 * the currency, price, discount suffix, title, description and a receive action. inflate builds
 * the tree and hands it to bind. bind checks the seven children in a fixed order and either
 * constructs the binding or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CouponCenterItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * bind finds this field under id layout1, so the field name and the layout id differ.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvCouponCurrency;

  @NonNull
  public final TextView tvCouponDesc;

  @NonNull
  public final TextView tvCouponDiscountSuffix;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvReceiveNow;

  /**
   * The six TextView arguments share a type and are matched only by position, so their order must
   * follow the parameter list exactly.
   */
  public CouponCenterItemBinding(@NonNull CardView rootView, @NonNull LinearLayout layout,
      @NonNull TextView tvCouponCurrency, @NonNull TextView tvCouponDesc,
      @NonNull TextView tvCouponDiscountSuffix, @NonNull TextView tvCouponPrice,
      @NonNull TextView tvCouponTitle, @NonNull TextView tvReceiveNow) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvCouponCurrency = tvCouponCurrency;
    this.tvCouponDesc = tvCouponDesc;
    this.tvCouponDiscountSuffix = tvCouponDiscountSuffix;
    this.tvCouponPrice = tvCouponPrice;
    this.tvCouponTitle = tvCouponTitle;
    this.tvReceiveNow = tvReceiveNow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the parent only shapes layout parameters. A true
    // attachToParent adds the card afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coupon_center_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCenterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the first lookup, so a root that is not a ViewGroup, where findChildViewById finds
      // nothing, fails here and reports layout1.
      id = R.id.layout1;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tvCouponCurrency;
      TextView tvCouponCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCurrency == null) {
        break missingId;
      }

      id = R.id.tvCouponDesc;
      TextView tvCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDesc == null) {
        break missingId;
      }

      id = R.id.tvCouponDiscountSuffix;
      TextView tvCouponDiscountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDiscountSuffix == null) {
        break missingId;
      }

      id = R.id.tvCouponPrice;
      TextView tvCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tvCouponTitle;
      TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tvReceiveNow;
      TextView tvReceiveNow = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveNow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView, and getRoot returns that same card.
      return new CouponCenterItemBinding((CardView) rootView, layout, tvCouponCurrency,
          tvCouponDesc, tvCouponDiscountSuffix, tvCouponPrice, tvCouponTitle, tvReceiveNow);
    }
    // For example, if only tvReceiveNow is missing, the six earlier lookups succeed and the
    // message ends in id/tvReceiveNow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
