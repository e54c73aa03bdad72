/*
 * Collects references to the cards, image views, linear layouts, list, text views and divider
 * under a RelativeLayout root, plus seven nested OrderPriceRowBinding objects built from row
 * views. inflate loads the layout without attaching it, optionally adds it to a parent by hand,
 * and then calls bind; bind may also be called directly on a hierarchy that is already inflated.
 * bind resolves each id in a fixed order and binds each row as soon as it is found. It builds the
 * object only when nothing is missing, so a returned binding always has every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Instances hold fixed references: every field is final and set once, so if views are later
 * removed or replaced in the hierarchy the fields still point at the objects found during bind.
 */
public final class OrderViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvAddress;

  @NonNull
  public final CardView cvGroupBuyTeam;

  @NonNull
  public final CardView cvShopGoods;

  @NonNull
  public final ImageView ivAddressArrow;

  @NonNull
  public final ImageView ivAddressIcon;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llGroupBuyAvatars;

  @NonNull
  public final LinearLayout llMerchantCustomerService;

  @NonNull
  public final LinearLayout llOrderStatus;

  @NonNull
  public final LinearLayout llPayType;

  @NonNull
  public final LinearLayout llPlatformCustomerService;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llShopInfo;

  /**
   * Row fields hold the nested binding objects made by OrderPriceRowBinding.bind from the row
   * views, not the row views themselves.
   */
  @NonNull
  public final OrderPriceRowBinding rowFreight;

  @NonNull
  public final OrderPriceRowBinding rowGoodsTotal;

  @NonNull
  public final OrderPriceRowBinding rowPayAmount;

  @NonNull
  public final OrderPriceRowBinding rowPayReduceDiscount;

  @NonNull
  public final OrderPriceRowBinding rowPlatformCoupon;

  @NonNull
  public final OrderPriceRowBinding rowShopCoupon;

  @NonNull
  public final OrderPriceRowBinding rowXbDiscount;

  /**
   * Only the RecyclerView is captured; nothing here sets an adapter or layout manager, so that is
   * left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvAddresstext;

  @NonNull
  public final TextView tvAuditHint;

  @NonNull
  public final TextView tvBtnLeft;

  @NonNull
  public final TextView tvBtnMiddle;

  @NonNull
  public final TextView tvBtnRight;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvDeliveryTimeLabel;

  @NonNull
  public final TextView tvGroupBuyAction;

  @NonNull
  public final TextView tvGroupBuyProgress;

  @NonNull
  public final TextView tvModifyAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNumberLabel;

  @NonNull
  public final TextView tvOrderNumbers;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvStatusCountdownTime;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTimeOfPayment;

  /**
   * Declared as plain View, so any class of view carrying this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View vCustomerServiceDivider;

  public OrderViewBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvAddress,
      @NonNull CardView cvGroupBuyTeam, @NonNull CardView cvShopGoods,
      @NonNull ImageView ivAddressArrow, @NonNull ImageView ivAddressIcon,
      @NonNull ImageView ivShopLogo, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llGroupBuyAvatars, @NonNull LinearLayout llMerchantCustomerService,
      @NonNull LinearLayout llOrderStatus, @NonNull LinearLayout llPayType,
      @NonNull LinearLayout llPlatformCustomerService, @NonNull LinearLayout llRemark,
      @NonNull LinearLayout llShopInfo, @NonNull OrderPriceRowBinding rowFreight,
      @NonNull OrderPriceRowBinding rowGoodsTotal, @NonNull OrderPriceRowBinding rowPayAmount,
      @NonNull OrderPriceRowBinding rowPayReduceDiscount,
      @NonNull OrderPriceRowBinding rowPlatformCoupon,
      @NonNull OrderPriceRowBinding rowShopCoupon, @NonNull OrderPriceRowBinding rowXbDiscount,
      @NonNull RecyclerView rvGoods, @NonNull TextView tvAddresstext,
      @NonNull TextView tvAuditHint, @NonNull TextView tvBtnLeft, @NonNull TextView tvBtnMiddle,
      @NonNull TextView tvBtnRight, @NonNull TextView tvCopy, @NonNull TextView tvCountdown,
      @NonNull TextView tvDeliveryTime, @NonNull TextView tvDeliveryTimeLabel,
      @NonNull TextView tvGroupBuyAction, @NonNull TextView tvGroupBuyProgress,
      @NonNull TextView tvModifyAddress, @NonNull TextView tvName,
      @NonNull TextView tvOrderNumberLabel, @NonNull TextView tvOrderNumbers,
      @NonNull TextView tvPayType, @NonNull TextView tvPhone, @NonNull TextView tvRemark,
      @NonNull TextView tvShopName, @NonNull TextView tvStatusCountdownTime,
      @NonNull TextView tvTimeLabel, @NonNull TextView tvTimeOfPayment,
      @NonNull View vCustomerServiceDivider) {
    this.rootView = rootView;
    this.cvAddress = cvAddress;
    this.cvGroupBuyTeam = cvGroupBuyTeam;
    this.cvShopGoods = cvShopGoods;
    this.ivAddressArrow = ivAddressArrow;
    this.ivAddressIcon = ivAddressIcon;
    this.ivShopLogo = ivShopLogo;
    this.llBottom = llBottom;
    this.llGroupBuyAvatars = llGroupBuyAvatars;
    this.llMerchantCustomerService = llMerchantCustomerService;
    this.llOrderStatus = llOrderStatus;
    this.llPayType = llPayType;
    this.llPlatformCustomerService = llPlatformCustomerService;
    this.llRemark = llRemark;
    this.llShopInfo = llShopInfo;
    this.rowFreight = rowFreight;
    this.rowGoodsTotal = rowGoodsTotal;
    this.rowPayAmount = rowPayAmount;
    this.rowPayReduceDiscount = rowPayReduceDiscount;
    this.rowPlatformCoupon = rowPlatformCoupon;
    this.rowShopCoupon = rowShopCoupon;
    this.rowXbDiscount = rowXbDiscount;
    this.rvGoods = rvGoods;
    this.tvAddresstext = tvAddresstext;
    this.tvAuditHint = tvAuditHint;
    this.tvBtnLeft = tvBtnLeft;
    this.tvBtnMiddle = tvBtnMiddle;
    this.tvBtnRight = tvBtnRight;
    this.tvCopy = tvCopy;
    this.tvCountdown = tvCountdown;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvDeliveryTimeLabel = tvDeliveryTimeLabel;
    this.tvGroupBuyAction = tvGroupBuyAction;
    this.tvGroupBuyProgress = tvGroupBuyProgress;
    this.tvModifyAddress = tvModifyAddress;
    this.tvName = tvName;
    this.tvOrderNumberLabel = tvOrderNumberLabel;
    this.tvOrderNumbers = tvOrderNumbers;
    this.tvPayType = tvPayType;
    this.tvPhone = tvPhone;
    this.tvRemark = tvRemark;
    this.tvShopName = tvShopName;
    this.tvStatusCountdownTime = tvStatusCountdownTime;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTimeOfPayment = tvTimeOfPayment;
    this.vCustomerServiceDivider = vCustomerServiceDivider;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers get the root's
   * concrete class without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to generate layout params from, so the root
    // element's layout_ attributes are dropped and the view gets its container's defaults unless
    // params are supplied when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and parent only serves to generate matching layout
    // params; when attachToParent is true, parent must be non-null or addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_view_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root was already added to
    // parent, leaving it there.
    return bind(root);
  }

  @NonNull
  public static OrderViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out and is reported by name.
    int id;
    // The block can only be left by a break, because it ends in a return; the lines after it
    // therefore run only on failure and always see the id of the first view that was absent.
    missingId: {
      // The order of these lookups decides what is reported when several views are missing: only
      // the earliest absent id in this sequence is named.
      id = R.id.cv_address;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns the first match in child order when an id repeats; if rootView is not
      // a ViewGroup every lookup returns null.
      CardView cvAddress = ViewBindings.findChildViewById(rootView, id);
      if (cvAddress == null) {
        break missingId;
      }

      id = R.id.cv_group_buy_team;
      // Because the lookup is generic, the assignment's type is the real check: a view with this
      // id but of another class throws ClassCastException here rather than the missing-view error.
      CardView cvGroupBuyTeam = ViewBindings.findChildViewById(rootView, id);
      if (cvGroupBuyTeam == null) {
        break missingId;
      }

      id = R.id.cv_shop_goods;
      CardView cvShopGoods = ViewBindings.findChildViewById(rootView, id);
      if (cvShopGoods == null) {
        break missingId;
      }

      id = R.id.iv_address_arrow;
      ImageView ivAddressArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressArrow == null) {
        break missingId;
      }

      id = R.id.iv_address_icon;
      ImageView ivAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressIcon == null) {
        break missingId;
      }

      id = R.id.iv_shop_logo;
      ImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_group_buy_avatars;
      LinearLayout llGroupBuyAvatars = ViewBindings.findChildViewById(rootView, id);
      if (llGroupBuyAvatars == null) {
        break missingId;
      }

      id = R.id.ll_merchant_customer_service;
      LinearLayout llMerchantCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (llMerchantCustomerService == null) {
        break missingId;
      }

      id = R.id.ll_order_status;
      LinearLayout llOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (llOrderStatus == null) {
        break missingId;
      }

      id = R.id.ll_pay_type;
      LinearLayout llPayType = ViewBindings.findChildViewById(rootView, id);
      if (llPayType == null) {
        break missingId;
      }

      id = R.id.ll_platform_customer_service;
      LinearLayout llPlatformCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (llPlatformCustomerService == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.ll_shop_info;
      LinearLayout llShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShopInfo == null) {
        break missingId;
      }

      id = R.id.row_freight;
      // Rows are fetched as plain View so the lookup cannot fail on class; typed access comes from
      // the nested binding built next.
      View rowFreight = ViewBindings.findChildViewById(rootView, id);
      if (rowFreight == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later id is checked, and nothing here catches
      // what it throws, so a faulty row can end binding ahead of a later missing view and without
      // this method's message.
      OrderPriceRowBinding binding_rowFreight = OrderPriceRowBinding.bind(rowFreight);

      id = R.id.row_goods_total;
      View rowGoodsTotal = ViewBindings.findChildViewById(rootView, id);
      if (rowGoodsTotal == null) {
        break missingId;
      }
      // Each row gets its own nested binding; all seven share one binding type, so nothing but the
      // id used for the lookup tells them apart.
      OrderPriceRowBinding binding_rowGoodsTotal = OrderPriceRowBinding.bind(rowGoodsTotal);

      id = R.id.row_pay_amount;
      View rowPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (rowPayAmount == null) {
        break missingId;
      }
      OrderPriceRowBinding binding_rowPayAmount = OrderPriceRowBinding.bind(rowPayAmount);

      id = R.id.row_pay_reduce_discount;
      View rowPayReduceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rowPayReduceDiscount == null) {
        break missingId;
      }
      OrderPriceRowBinding binding_rowPayReduceDiscount = OrderPriceRowBinding.bind(rowPayReduceDiscount);

      id = R.id.row_platform_coupon;
      View rowPlatformCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rowPlatformCoupon == null) {
        break missingId;
      }
      OrderPriceRowBinding binding_rowPlatformCoupon = OrderPriceRowBinding.bind(rowPlatformCoupon);

      id = R.id.row_shop_coupon;
      View rowShopCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rowShopCoupon == null) {
        break missingId;
      }
      OrderPriceRowBinding binding_rowShopCoupon = OrderPriceRowBinding.bind(rowShopCoupon);

      id = R.id.row_xb_discount;
      View rowXbDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rowXbDiscount == null) {
        break missingId;
      }
      OrderPriceRowBinding binding_rowXbDiscount = OrderPriceRowBinding.bind(rowXbDiscount);

      id = R.id.rv_goods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tv_addresstext;
      TextView tvAddresstext = ViewBindings.findChildViewById(rootView, id);
      if (tvAddresstext == null) {
        break missingId;
      }

      id = R.id.tv_audit_hint;
      TextView tvAuditHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditHint == null) {
        break missingId;
      }

      id = R.id.tv_btn_left;
      TextView tvBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLeft == null) {
        break missingId;
      }

      id = R.id.tv_btn_middle;
      TextView tvBtnMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMiddle == null) {
        break missingId;
      }

      id = R.id.tv_btn_right;
      TextView tvBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRight == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_delivery_time;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_delivery_time_label;
      TextView tvDeliveryTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_group_buy_action;
      TextView tvGroupBuyAction = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupBuyAction == null) {
        break missingId;
      }

      id = R.id.tv_group_buy_progress;
      TextView tvGroupBuyProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupBuyProgress == null) {
        break missingId;
      }

      id = R.id.tv_modify_address;
      TextView tvModifyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_number_label;
      TextView tvOrderNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_numbers;
      TextView tvOrderNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumbers == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_status_countdown_time;
      TextView tvStatusCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusCountdownTime == null) {
        break missingId;
      }

      id = R.id.tv_time_label;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_time_of_payment;
      TextView tvTimeOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOfPayment == null) {
        break missingId;
      }

      id = R.id.v_customer_service_divider;
      // Looked up as View, the divider id passes for any view class; it is still required, so a
      // layout without it fails like any other missing view.
      View vCustomerServiceDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCustomerServiceDivider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly: long runs share one type,
      // such as the TextView parameters, so a swapped pair would compile and silently wire a field
      // to the wrong view. The unchecked cast of rootView throws ClassCastException if the root is
      // not a RelativeLayout, and that happens only after all lookups succeeded.
      return new OrderViewBinding((RelativeLayout) rootView, cvAddress, cvGroupBuyTeam,
          cvShopGoods, ivAddressArrow, ivAddressIcon, ivShopLogo, llBottom, llGroupBuyAvatars,
          llMerchantCustomerService, llOrderStatus, llPayType, llPlatformCustomerService, llRemark,
          llShopInfo, binding_rowFreight, binding_rowGoodsTotal, binding_rowPayAmount,
          binding_rowPayReduceDiscount, binding_rowPlatformCoupon, binding_rowShopCoupon,
          binding_rowXbDiscount, rvGoods, tvAddresstext, tvAuditHint, tvBtnLeft, tvBtnMiddle,
          tvBtnRight, tvCopy, tvCountdown, tvDeliveryTime, tvDeliveryTimeLabel, tvGroupBuyAction,
          tvGroupBuyProgress, tvModifyAddress, tvName, tvOrderNumberLabel, tvOrderNumbers, tvPayType,
          tvPhone, tvRemark, tvShopName, tvStatusCountdownTime, tvTimeLabel, tvTimeOfPayment,
          vCustomerServiceDivider);
    }
    // Worked case: if every view up to tv_copy is found but tv_countdown is absent, id still holds
    // R.id.tv_countdown at the break, so getResourceName yields its name in package:type/entry
    // form, ending in id/tv_countdown.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException whose message, not its type, identifies
    // which id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
