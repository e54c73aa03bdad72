/*
 * Binds the activity_shopping layout, rooted in a ConstraintLayout, to twenty-five typed child
 * views: four ImageViews, five LinearLayouts, three ConstraintLayouts, a SmartRefreshLayout, three
 * RecyclerViews and nine TextViews, with separate ids for logged-in and not-logged-in containers.
 * Callers get an instance from inflate, which builds the tree from the layout, or from bind on a
 * tree they already hold; inflate always ends in bind. bind looks up the ids one after another and
 * either builds the binding or throws naming the first missing id, so an instance built by bind
 * has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * All fields are final and assigned once in the constructor, and no other state is kept, so an
 * instance stays tied to the single view tree it was bound to.
 */
public final class ShoppingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBacks;

  @NonNull
  public final ImageView ivCheckedAll;

  @NonNull
  public final ImageView ivEmptyCart;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ConstraintLayout layBottom;

  @NonNull
  public final LinearLayout layEmptyLoggedIn;

  @NonNull
  public final LinearLayout layEmptyNotLogged;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final ConstraintLayout layoutLoggedIn;

  @NonNull
  public final LinearLayout layoutNotLoggedIn;

  @NonNull
  public final LinearLayout llRecommendLoggedIn;

  /**
   * Declared with the library's SmartRefreshLayout class, so the layout must use that class or a
   * subclass of it under refreshLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvRecommendLoggedIn;

  @NonNull
  public final RecyclerView rvStore;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCheckedAll;

  @NonNull
  public final TextView tvEditAddress;

  @NonNull
  public final TextView tvGoShopping;

  @NonNull
  public final TextView tvSettlement;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Parameter order matches the field order and the argument order in bind; since many parameters
   * share a type, swapping two TextViews here or there would still compile but bind the wrong
   * views.
   */
  public ShoppingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBacks,
      @NonNull ImageView ivCheckedAll, @NonNull ImageView ivEmptyCart,
      @NonNull ImageView ivLocation, @NonNull ConstraintLayout layBottom,
      @NonNull LinearLayout layEmptyLoggedIn, @NonNull LinearLayout layEmptyNotLogged,
      @NonNull LinearLayout layoutAddress, @NonNull ConstraintLayout layoutLoggedIn,
      @NonNull LinearLayout layoutNotLoggedIn, @NonNull LinearLayout llRecommendLoggedIn,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvRecommend,
      @NonNull RecyclerView rvRecommendLoggedIn, @NonNull RecyclerView rvStore,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvAddress,
      @NonNull TextView tvCheckedAll, @NonNull TextView tvEditAddress,
      @NonNull TextView tvGoShopping, @NonNull TextView tvSettlement, @NonNull TextView tvSize,
      @NonNull TextView tvTitle, @NonNull TextView tvTotal, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.ivBacks = ivBacks;
    this.ivCheckedAll = ivCheckedAll;
    this.ivEmptyCart = ivEmptyCart;
    this.ivLocation = ivLocation;
    this.layBottom = layBottom;
    this.layEmptyLoggedIn = layEmptyLoggedIn;
    this.layEmptyNotLogged = layEmptyNotLogged;
    this.layoutAddress = layoutAddress;
    this.layoutLoggedIn = layoutLoggedIn;
    this.layoutNotLoggedIn = layoutNotLoggedIn;
    this.llRecommendLoggedIn = llRecommendLoggedIn;
    this.refreshLayout = refreshLayout;
    this.rvRecommend = rvRecommend;
    this.rvRecommendLoggedIn = rvRecommendLoggedIn;
    this.rvStore = rvStore;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvCheckedAll = tvCheckedAll;
    this.tvEditAddress = tvEditAddress;
    this.tvGoShopping = tvGoShopping;
    this.tvSettlement = tvSettlement;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not turned into layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent for layout parameters; attaching
    // is done on the next line, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be reported by name.
    int id;
    // Lookups run from iv_backs to tv_total_price in the order written, and the first null one
    // breaks out of the block past the constructor. If, for example, tv_size and tv_title are both
    // absent, the break at tv_size fires and only tv_size is named in the exception.
    missingId: {
      id = R.id.iv_backs;
      // The generic return type makes this assignment a cast to ImageView; a view of an unrelated
      // class under iv_backs throws ClassCastException here rather than reaching the missing-view
      // path.
      ImageView ivBacks = ViewBindings.findChildViewById(rootView, id);
      if (ivBacks == null) {
        break missingId;
      }

      id = R.id.iv_checked_all;
      ImageView ivCheckedAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAll == null) {
        break missingId;
      }

      id = R.id.iv_empty_cart;
      ImageView ivEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyCart == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.lay_bottom;
      ConstraintLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.lay_empty_logged_in;
      LinearLayout layEmptyLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyLoggedIn == null) {
        break missingId;
      }

      id = R.id.lay_empty_not_logged;
      LinearLayout layEmptyNotLogged = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyNotLogged == null) {
        break missingId;
      }

      id = R.id.layout_address;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_logged_in;
      ConstraintLayout layoutLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoggedIn == null) {
        break missingId;
      }

      id = R.id.layout_not_logged_in;
      LinearLayout layoutNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotLoggedIn == null) {
        break missingId;
      }

      id = R.id.ll_recommend_logged_in;
      LinearLayout llRecommendLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendLoggedIn == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rv_recommend is also bound in the payment failure binding; ids are shared across layouts,
      // so each binding only searches the tree it is handed.
      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.rv_recommend_logged_in;
      RecyclerView rvRecommendLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendLoggedIn == null) {
        break missingId;
      }

      id = R.id.rv_store;
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      // R.id.toolbar is shared with the payment failure layout, where bind expects a
      // RelativeLayout; here the same id must name a ConstraintLayout, because each binding casts
      // according to its own field type.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_checked_all;
      TextView tvCheckedAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedAll == null) {
        break missingId;
      }

      id = R.id.tv_edit_address;
      TextView tvEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAddress == null) {
        break missingId;
      }

      id = R.id.tv_go_shopping;
      TextView tvGoShopping = ViewBindings.findChildViewById(rootView, id);
      if (tvGoShopping == null) {
        break missingId;
      }

      id = R.id.tv_settlement;
      TextView tvSettlement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlement == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the root cast throws
      // ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ShoppingBinding((ConstraintLayout) rootView, ivBacks, ivCheckedAll, ivEmptyCart,
          ivLocation, layBottom, layEmptyLoggedIn, layEmptyNotLogged, layoutAddress,
          layoutLoggedIn, layoutNotLoggedIn, llRecommendLoggedIn, refreshLayout, rvRecommend,
          rvRecommendLoggedIn, rvStore, toolbar, tvAddress, tvCheckedAll, tvEditAddress,
          tvGoShopping, tvSettlement, tvSize, tvTitle, tvTotal, tvTotalPrice);
    }
    // id holds the value whose lookup failed, and getResourceName converts it into a
    // package:type/name string so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
