/*
 * Binds the return-for-refund layout: inflate builds the view tree, and bind looks up eight
 * required children in a fixed order, from rvGoods to btnSubmit, wrapping them with the
 * LinearLayout root in one holder whose fields never change. The first child that is absent stops
 * binding with a NullPointerException naming its resource, so a layout edit that drops or renames
 * one of these ids fails on the first inflate rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_return_goods_for_refund: the goods list, reason, exchange block,
 * remark, proof images and the bottom bar with the total and the submit button.
 */
public final class ReturnGoodsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final LinearLayout layExchangeInfo;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView btnSubmit;

  /**
   * No checks here; passing nulls bypasses the guarantee that bind gives.
   */
  public ReturnGoodsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvGoods,
      @NonNull TextView tvReason, @NonNull LinearLayout layExchangeInfo, @NonNull EditText etRemark,
      @NonNull RecyclerView rvImages, @NonNull ImageView ivCheckbox, @NonNull TextView tvTotalPrice,
      @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.rvGoods = rvGoods;
    this.tvReason = tvReason;
    this.layExchangeInfo = layExchangeInfo;
    this.etRemark = etRemark;
    this.rvImages = rvImages;
    this.ivCheckbox = ivCheckbox;
    this.tvTotalPrice = tvTotalPrice;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the returned view is the layout's own root, not parent;
    // attaching is done by addView below when asked.
    View root = inflater.inflate(R.layout.activity_return_goods_for_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnGoodsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported under its own id.
    int id;
    // The order of lookups decides which id is reported when several are missing: if both tvReason
    // and btnSubmit are gone, only tvReason is named, since the break happens at the first
    // failure.
    missingId: {
      id = R.id.rvGoods;
      RecyclerView rvGoods = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.layExchangeInfo;
      // Cast to the type declared here; a view with this id but another type fails with
      // ClassCastException, not the missing-view message.
      LinearLayout layExchangeInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layExchangeInfo == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.ivCheckbox;
      ImageView ivCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root itself must be a LinearLayout or
      // this cast throws.
      return new ReturnGoodsBinding((LinearLayout) rootView, rvGoods, tvReason, layExchangeInfo,
          etRemark, rvImages, ivCheckbox, tvTotalPrice, btnSubmit);
    }
    // Throws instead of returning, so no binding ever holds a null view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
