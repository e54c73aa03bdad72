/*
 * Holds typed, final references to a LinearLayout root and ten views inside it, so callers reach
 * them without doing their own lookups. inflate builds the view tree, can add it to a parent, and
 * hands the root to bind. bind finds each child by id and passes them all to the constructor, or
 * throws if any is absent. A binding returned by bind therefore never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ContinueToPayBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RecyclerView rvShoppingCartItem;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvFreightPrice;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Stores the views as given and checks nothing; the non-null guarantee comes from bind, which
   * calls this only after every lookup has succeeded.
   */
  public ContinueToPayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llState,
      @NonNull RecyclerView rvShoppingCartItem, @NonNull TextView tvCode,
      @NonNull TextView tvCompanyName, @NonNull TextView tvCopy, @NonNull TextView tvCoupon,
      @NonNull TextView tvDetail, @NonNull TextView tvFreightPrice, @NonNull TextView tvRemark,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.llState = llState;
    this.rvShoppingCartItem = rvShoppingCartItem;
    this.tvCode = tvCode;
    this.tvCompanyName = tvCompanyName;
    this.tvCopy = tvCopy;
    this.tvCoupon = tvCoupon;
    this.tvDetail = tvDetail;
    this.tvFreightPrice = tvFreightPrice;
    this.tvRemark = tvRemark;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueToPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueToPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. With attach
    // set to false the inflater returns the layout root rather than the parent, and bind must
    // receive the layout root.
    View root = inflater.inflate(R.layout.adapter_continuetopay, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten children in a fixed order and stops at the first one not found, so later ids
   * are never checked. For example, if ll_state and rv_shopping_cart_item are found but tv_code is
   * not, id still holds the tv_code id at the break and the message names that resource.
   */
  @NonNull
  public static ContinueToPayBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.rv_shopping_cart_item;
      RecyclerView rvShoppingCartItem = ViewBindings.findChildViewById(rootView, id);
      if (rvShoppingCartItem == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_companyname;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_freightPrice;
      TextView tvFreightPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFreightPrice == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other type throws ClassCastException
      // here instead of the missing-view error.
      return new ContinueToPayBinding((LinearLayout) rootView, llState, rvShoppingCartItem, tvCode,
          tvCompanyName, tvCopy, tvCoupon, tvDetail, tvFreightPrice, tvRemark, tvTotalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
