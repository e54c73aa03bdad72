/*
 * Gives typed, final references to fifty-three views of the activity_confirm_the_order layout
 * under a FrameLayout root. inflate creates the tree and hands it to bind, and bind can also be
 * called directly on a tree inflated elsewhere. bind resolves the ids one after another in a fixed
 * order, keeping the most recent id in a local variable. The first id it cannot find ends the
 * search and is reported by name in a NullPointerException. Only when every view is found does
 * bind pass them all to the constructor, which stores them once in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * ViewBinding for R.layout.activity_confirm_the_order
 */
public final class OrderConfirmBinding implements ViewBinding {
  /**
   * The layout's top view, typed as FrameLayout because bind casts its argument to that type;
   * getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as a TextView, so the view at btn_submit must be a TextView or a subclass, and only
   * TextView members are reachable through this field.
   */
  @NonNull
  public final TextView btnSubmit;

  /**
   * The only field of CheckBox type in this binding, so the view at cb_xibei must be a CheckBox or
   * a subclass.
   */
  @NonNull
  public final CheckBox cbXibei;

  /**
   * CardView here is the AndroidX class; both cvOne and cvProductPreview require it at their ids.
   */
  @NonNull
  public final CardView cvOne;

  @NonNull
  public final CardView cvProductPreview;

  @NonNull
  public final TextView hejiVv;

  @NonNull
  public final ImageView ivAddressArrow;

  @NonNull
  public final ImageView ivAddressLocation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCouponArrow;

  @NonNull
  public final ImageView ivEmptyArrow;

  @NonNull
  public final ImageView ivHeaderBg;

  /**
   * The only field typed with the third-party ShapeImageView class; the view at
   * iv_preview_goods_pic must be that class or a subclass of it.
   */
  @NonNull
  public final ShapeImageView ivPreviewGoodsPic;

  @NonNull
  public final ImageView ivPreviewShopLogo;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCouponRow;

  @NonNull
  public final LinearLayout llEmptyAddress;

  @NonNull
  public final LinearLayout llPreviewPointsGift;

  @NonNull
  public final LinearLayout llPriceInfo;

  @NonNull
  public final LinearLayout llPriceSummary;

  @NonNull
  public final LinearLayout llXibeiRow;

  /**
   * Typed as the AndroidX NestedScrollView, so the view at nsv_content must be that class or a
   * subclass, not the platform ScrollView.
   */
  @NonNull
  public final NestedScrollView nsvContent;

  /**
   * Declared as FrameLayout, so the view at rl_address_content must be a FrameLayout for bind to
   * succeed.
   */
  @NonNull
  public final FrameLayout rlAddressContent;

  @NonNull
  public final RelativeLayout rlAddressDetail;

  /**
   * Only the RecyclerView itself is bound; its adapter and item views are not part of this
   * binding.
   */
  @NonNull
  public final RecyclerView rvShoppingCartItem;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCouponInfo;

  @NonNull
  public final TextView tvDefaultTag;

  @NonNull
  public final TextView tvDeliveryInfo;

  /**
   * Typed as ImageView, not TextView, so the view at tv_edit must be an ImageView, and TextView
   * methods are not available through this field.
   */
  @NonNull
  public final ImageView tvEdit;

  @NonNull
  public final TextView tvFreight;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNamePhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPreviewGoodsName;

  @NonNull
  public final TextView tvPreviewGoodsNum;

  @NonNull
  public final TextView tvPreviewGoodsPrice;

  @NonNull
  public final TextView tvPreviewGoodsSpec;

  @NonNull
  public final TextView tvPreviewPointsValue;

  @NonNull
  public final TextView tvPreviewPriceSymbol;

  @NonNull
  public final TextView tvPreviewShopName;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvProvinceCity;

  @NonNull
  public final TextView tvSelectAddress;

  @NonNull
  public final TextView tvSummaryCoupon;

  @NonNull
  public final TextView tvSummaryFreight;

  @NonNull
  public final TextView tvSummaryGoodsAmount;

  @NonNull
  public final TextView tvSummaryProductCount;

  @NonNull
  public final TextView tvSummaryTotal;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvXibeiAmount;

  /**
   * Typed as plain View, so any view class at vStatusBarPlaceholder is accepted and only View
   * members are reachable.
   */
  @NonNull
  public final View vStatusBarPlaceholder;

  public OrderConfirmBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSubmit,
      @NonNull CheckBox cbXibei, @NonNull CardView cvOne, @NonNull CardView cvProductPreview,
      @NonNull TextView hejiVv, @NonNull ImageView ivAddressArrow,
      @NonNull ImageView ivAddressLocation, @NonNull ImageView ivBack,
      @NonNull ImageView ivCouponArrow, @NonNull ImageView ivEmptyArrow,
      @NonNull ImageView ivHeaderBg, @NonNull ShapeImageView ivPreviewGoodsPic,
      @NonNull ImageView ivPreviewShopLogo, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCouponRow, @NonNull LinearLayout llEmptyAddress,
      @NonNull LinearLayout llPreviewPointsGift, @NonNull LinearLayout llPriceInfo,
      @NonNull LinearLayout llPriceSummary, @NonNull LinearLayout llXibeiRow,
      @NonNull NestedScrollView nsvContent, @NonNull FrameLayout rlAddressContent,
      @NonNull RelativeLayout rlAddressDetail, @NonNull RecyclerView rvShoppingCartItem,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvAddress, @NonNull TextView tvCouponInfo,
      @NonNull TextView tvDefaultTag, @NonNull TextView tvDeliveryInfo, @NonNull ImageView tvEdit,
      @NonNull TextView tvFreight, @NonNull TextView tvName, @NonNull TextView tvNamePhone,
      @NonNull TextView tvPhone, @NonNull TextView tvPreviewGoodsName,
      @NonNull TextView tvPreviewGoodsNum, @NonNull TextView tvPreviewGoodsPrice,
      @NonNull TextView tvPreviewGoodsSpec, @NonNull TextView tvPreviewPointsValue,
      @NonNull TextView tvPreviewPriceSymbol, @NonNull TextView tvPreviewShopName,
      @NonNull TextView tvProduct, @NonNull TextView tvProvinceCity,
      @NonNull TextView tvSelectAddress, @NonNull TextView tvSummaryCoupon,
      @NonNull TextView tvSummaryFreight, @NonNull TextView tvSummaryGoodsAmount,
      @NonNull TextView tvSummaryProductCount, @NonNull TextView tvSummaryTotal,
      @NonNull TextView tvToolbarTitle, @NonNull TextView tvTotal, @NonNull TextView tvXibeiAmount,
      @NonNull View vStatusBarPlaceholder) {
    // Fields are final and set once here, so a binding always points at the views it was built
    // with; binding a new tree means calling bind or inflate again.
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbXibei = cbXibei;
    this.cvOne = cvOne;
    this.cvProductPreview = cvProductPreview;
    this.hejiVv = hejiVv;
    this.ivAddressArrow = ivAddressArrow;
    this.ivAddressLocation = ivAddressLocation;
    this.ivBack = ivBack;
    this.ivCouponArrow = ivCouponArrow;
    this.ivEmptyArrow = ivEmptyArrow;
    this.ivHeaderBg = ivHeaderBg;
    this.ivPreviewGoodsPic = ivPreviewGoodsPic;
    this.ivPreviewShopLogo = ivPreviewShopLogo;
    this.llBottom = llBottom;
    this.llCouponRow = llCouponRow;
    this.llEmptyAddress = llEmptyAddress;
    this.llPreviewPointsGift = llPreviewPointsGift;
    this.llPriceInfo = llPriceInfo;
    this.llPriceSummary = llPriceSummary;
    this.llXibeiRow = llXibeiRow;
    this.nsvContent = nsvContent;
    this.rlAddressContent = rlAddressContent;
    this.rlAddressDetail = rlAddressDetail;
    this.rvShoppingCartItem = rvShoppingCartItem;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvCouponInfo = tvCouponInfo;
    this.tvDefaultTag = tvDefaultTag;
    this.tvDeliveryInfo = tvDeliveryInfo;
    this.tvEdit = tvEdit;
    this.tvFreight = tvFreight;
    this.tvName = tvName;
    this.tvNamePhone = tvNamePhone;
    this.tvPhone = tvPhone;
    this.tvPreviewGoodsName = tvPreviewGoodsName;
    this.tvPreviewGoodsNum = tvPreviewGoodsNum;
    this.tvPreviewGoodsPrice = tvPreviewGoodsPrice;
    this.tvPreviewGoodsSpec = tvPreviewGoodsSpec;
    this.tvPreviewPointsValue = tvPreviewPointsValue;
    this.tvPreviewPriceSymbol = tvPreviewPriceSymbol;
    this.tvPreviewShopName = tvPreviewShopName;
    this.tvProduct = tvProduct;
    this.tvProvinceCity = tvProvinceCity;
    this.tvSelectAddress = tvSelectAddress;
    this.tvSummaryCoupon = tvSummaryCoupon;
    this.tvSummaryFreight = tvSummaryFreight;
    this.tvSummaryGoodsAmount = tvSummaryGoodsAmount;
    this.tvSummaryProductCount = tvSummaryProductCount;
    this.tvSummaryTotal = tvSummaryTotal;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvTotal = tvTotal;
    this.tvXibeiAmount = tvXibeiAmount;
    // There is one parameter per field, in field order, so the constructor leaves no field unset.
    this.vStatusBarPlaceholder = vStatusBarPlaceholder;
  }

  /**
   * Returns the FrameLayout that bind took from its argument; for an inflated binding, that is the
   * new tree's top view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching, so the returned
   * root has no parent and no layout params derived from one.
   */
  @NonNull
  public static OrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // inflater from attaching. With true, the inflater would return the parent, and bind would
    // then cast the parent and search it instead of the layout root.
    View root = inflater.inflate(R.layout.activity_confirm_the_order, parent, false);
    // Attaching is done by hand after inflation. Because addView is called on parent, parent must
    // be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new tree right away, so a layout file that lacks one of the ids fails here
    // at inflation time rather than later on first use of the field.
    return bind(root);
  }

  /**
   * Accepts any tree that is already inflated; it yields a binding only if rootView is a
   * FrameLayout and every one of the fifty-three ids is found under it.
   */
  @NonNull
  public static OrderConfirmBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break, where
    // it names the view that was not found.
    int id;
    // The labeled block replaces fifty-three separate throw sites. Any failed lookup breaks out to
    // the shared error path below, and only reaching the end of the block returns a binding.
    missingId: {
      // Each step assigns id before its lookup; reversing that order would make the error report
      // the previous id, which was found.
      id = R.id.btn_submit;
      // findChildViewById is generic over its result type, which is inferred from this variable.
      // If the view with this id has another class, the mismatch shows up as a ClassCastException
      // at this assignment rather than as a null.
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      // A null means no view with this id exists under rootView. Lookups stop at the first miss,
      // so later ids are not checked.
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_xibei;
      CheckBox cbXibei = ViewBindings.findChildViewById(rootView, id);
      if (cbXibei == null) {
        break missingId;
      }

      id = R.id.cv_one;
      CardView cvOne = ViewBindings.findChildViewById(rootView, id);
      if (cvOne == null) {
        break missingId;
      }

      id = R.id.cv_product_preview;
      CardView cvProductPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvProductPreview == null) {
        break missingId;
      }

      id = R.id.heji_vv;
      TextView hejiVv = ViewBindings.findChildViewById(rootView, id);
      if (hejiVv == null) {
        break missingId;
      }

      id = R.id.iv_address_arrow;
      ImageView ivAddressArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressArrow == null) {
        break missingId;
      }

      id = R.id.iv_address_location;
      ImageView ivAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressLocation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_coupon_arrow;
      ImageView ivCouponArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponArrow == null) {
        break missingId;
      }

      id = R.id.iv_empty_arrow;
      ImageView ivEmptyArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyArrow == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.iv_preview_goods_pic;
      // Here the inferred type is ShapeImageView, so a plain ImageView at this id would fail the
      // cast even though the id is present.
      ShapeImageView ivPreviewGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewGoodsPic == null) {
        break missingId;
      }

      id = R.id.iv_preview_shop_logo;
      ImageView ivPreviewShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewShopLogo == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_coupon_row;
      LinearLayout llCouponRow = ViewBindings.findChildViewById(rootView, id);
      if (llCouponRow == null) {
        break missingId;
      }

      id = R.id.ll_empty_address;
      LinearLayout llEmptyAddress = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyAddress == null) {
        break missingId;
      }

      id = R.id.ll_preview_points_gift;
      LinearLayout llPreviewPointsGift = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewPointsGift == null) {
        break missingId;
      }

      id = R.id.ll_price_info;
      LinearLayout llPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPriceInfo == null) {
        break missingId;
      }

      id = R.id.ll_price_summary;
      LinearLayout llPriceSummary = ViewBindings.findChildViewById(rootView, id);
      if (llPriceSummary == null) {
        break missingId;
      }

      id = R.id.ll_xibei_row;
      LinearLayout llXibeiRow = ViewBindings.findChildViewById(rootView, id);
      if (llXibeiRow == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rl_address_content;
      FrameLayout rlAddressContent = ViewBindings.findChildViewById(rootView, id);
      if (rlAddressContent == null) {
        break missingId;
      }

      id = R.id.rl_address_detail;
      RelativeLayout rlAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlAddressDetail == null) {
        break missingId;
      }

      id = R.id.rv_shopping_cart_item;
      RecyclerView rvShoppingCartItem = ViewBindings.findChildViewById(rootView, id);
      if (rvShoppingCartItem == null) {
        break missingId;
      }

      // The toolbar id must resolve to a RelativeLayout, so the toolbar field exposes only
      // RelativeLayout members.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_coupon_info;
      TextView tvCouponInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponInfo == null) {
        break missingId;
      }

      id = R.id.tv_default_tag;
      TextView tvDefaultTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultTag == null) {
        break missingId;
      }

      id = R.id.tv_delivery_info;
      TextView tvDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      ImageView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_freight;
      TextView tvFreight = ViewBindings.findChildViewById(rootView, id);
      if (tvFreight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_phone;
      TextView tvNamePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNamePhone == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_preview_goods_name;
      TextView tvPreviewGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_preview_goods_num;
      TextView tvPreviewGoodsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewGoodsNum == null) {
        break missingId;
      }

      id = R.id.tv_preview_goods_price;
      TextView tvPreviewGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tv_preview_goods_spec;
      TextView tvPreviewGoodsSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewGoodsSpec == null) {
        break missingId;
      }

      id = R.id.tv_preview_points_value;
      TextView tvPreviewPointsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewPointsValue == null) {
        break missingId;
      }

      id = R.id.tv_preview_price_symbol;
      TextView tvPreviewPriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewPriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_preview_shop_name;
      TextView tvPreviewShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewShopName == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_province_city;
      TextView tvProvinceCity = ViewBindings.findChildViewById(rootView, id);
      if (tvProvinceCity == null) {
        break missingId;
      }

      id = R.id.tv_select_address;
      TextView tvSelectAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAddress == null) {
        break missingId;
      }

      id = R.id.tv_summary_coupon;
      TextView tvSummaryCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCoupon == null) {
        break missingId;
      }

      id = R.id.tv_summary_freight;
      TextView tvSummaryFreight = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryFreight == null) {
        break missingId;
      }

      id = R.id.tv_summary_goods_amount;
      TextView tvSummaryGoodsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryGoodsAmount == null) {
        break missingId;
      }

      id = R.id.tv_summary_product_count;
      TextView tvSummaryProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryProductCount == null) {
        break missingId;
      }

      id = R.id.tv_summary_total;
      TextView tvSummaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTotal == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // A miss here, the second-to-last lookup, still means fifty-one earlier views were found;
      // only the failing id is reported.
      id = R.id.tv_xibei_amount;
      TextView tvXibeiAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvXibeiAmount == null) {
        break missingId;
      }

      id = R.id.vStatusBarPlaceholder;
      // The last lookup; because the variable is a plain View, this step can fail only on a
      // missing id, never on the view's class.
      View vStatusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBarPlaceholder == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Most are TextViews, so
      // two swapped TextView arguments would still compile and bind fields to the wrong views.
      return new OrderConfirmBinding((FrameLayout) rootView, btnSubmit, cbXibei, cvOne,
          cvProductPreview, hejiVv, ivAddressArrow, ivAddressLocation, ivBack, ivCouponArrow,
          ivEmptyArrow, ivHeaderBg, ivPreviewGoodsPic, ivPreviewShopLogo, llBottom, llCouponRow,
          llEmptyAddress, llPreviewPointsGift, llPriceInfo, llPriceSummary, llXibeiRow, nsvContent,
          rlAddressContent, rlAddressDetail, rvShoppingCartItem, toolbar, tvAddress, tvCouponInfo,
          tvDefaultTag, tvDeliveryInfo, tvEdit, tvFreight, tvName, tvNamePhone, tvPhone,
          tvPreviewGoodsName, tvPreviewGoodsNum, tvPreviewGoodsPrice, tvPreviewGoodsSpec,
          tvPreviewPointsValue, tvPreviewPriceSymbol, tvPreviewShopName, tvProduct, tvProvinceCity,
          tvSelectAddress, tvSummaryCoupon, tvSummaryFreight, tvSummaryGoodsAmount,
          tvSummaryProductCount, tvSummaryTotal, tvToolbarTitle, tvTotal, tvXibeiAmount,
          vStatusBarPlaceholder);
    }
    // getResourceName turns the saved id into its full resource name. For example, if
    // tv_summary_total is the first id not found, id still holds R.id.tv_summary_total and the
    // message names that entry, while tv_toolbar_title and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a binding with
    // unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
