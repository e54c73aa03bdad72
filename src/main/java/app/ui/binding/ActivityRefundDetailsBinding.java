/*
 * Inflates activity_refund_details without attaching it, and optionally adds the root to a parent.
 * It then hands the root to bind, which looks up 43 child views by id in a fixed order and casts
 * each one to its declared type. bind builds the binding from those references. The first child
 * that is absent stops the lookups, and bind then throws a NullPointerException that names that
 * child's resource. Fields are final and set only through the constructor, so a binding never
 * points at a different view after it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_refund_details: the after-sale detail page. The NestedScrollView
 * holds the status, step, address, logistics, goods and application sections; llBottomActions
 * stays below it.
 */
public final class ActivityRefundDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to LinearLayout, so the layout's top element
   * must be a LinearLayout or a subclass of one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvStatusTip;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvRefundTip;

  /**
   * The step icons and labels come in pairs. bind fetches them alternately, icon before label, for
   * steps 1 to 3.
   */
  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final ImageView ivStep3;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final LinearLayout llShopAddress;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopPhone;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final LinearLayout llUserAddress;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserAddress;

  @NonNull
  public final LinearLayout llDeliveryInput;

  @NonNull
  public final LinearLayout llLogisticsCompany;

  @NonNull
  public final TextView tvLogisticsCompany;

  /**
   * Typed as EditText. If the view under etLogisticsNo is of another type, bind fails with
   * ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final EditText etLogisticsNo;

  /**
   * Declared as TextView, so the cast in bind accepts any TextView subclass placed under this id,
   * Button included.
   */
  @NonNull
  public final TextView btnSubmitDelivery;

  @NonNull
  public final LinearLayout llLogisticsInfo;

  @NonNull
  public final TextView tvLogisticsNo;

  @NonNull
  public final LinearLayout llViewLogistics;

  @NonNull
  public final LinearLayout llGoods;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvAfterSaleType;

  @NonNull
  public final TextView tvApplyReason;

  @NonNull
  public final TextView tvApplyAmount;

  @NonNull
  public final LinearLayout llApplyDesc;

  @NonNull
  public final TextView tvApplyDesc;

  @NonNull
  public final LinearLayout llProof;

  @NonNull
  public final LinearLayout llProofImages;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvAfterSaleNo;

  @NonNull
  public final LinearLayout llRefundRecord;

  @NonNull
  public final TextView tvRefundRecord;

  @NonNull
  public final LinearLayout llBottomActions;

  /**
   * Like btnSubmitDelivery and btnConfirmReceipt, this is typed as TextView, so the cast accepts
   * any TextView subclass.
   */
  @NonNull
  public final TextView btnCancelApply;

  @NonNull
  public final TextView btnConfirmReceipt;

  public ActivityRefundDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvStatusTitle, @NonNull TextView tvStatusTip, @NonNull TextView tvCountDown,
      @NonNull TextView tvRefundTip, @NonNull ImageView ivStep1, @NonNull TextView tvStep1,
      @NonNull ImageView ivStep2, @NonNull TextView tvStep2, @NonNull ImageView ivStep3,
      @NonNull TextView tvStep3, @NonNull LinearLayout llShopAddress, @NonNull TextView tvShopName,
      @NonNull TextView tvShopPhone, @NonNull TextView tvShopAddress,
      @NonNull LinearLayout llUserAddress, @NonNull TextView tvUserName,
      @NonNull TextView tvUserPhone, @NonNull TextView tvUserAddress,
      @NonNull LinearLayout llDeliveryInput, @NonNull LinearLayout llLogisticsCompany,
      @NonNull TextView tvLogisticsCompany, @NonNull EditText etLogisticsNo,
      @NonNull TextView btnSubmitDelivery, @NonNull LinearLayout llLogisticsInfo,
      @NonNull TextView tvLogisticsNo, @NonNull LinearLayout llViewLogistics,
      @NonNull LinearLayout llGoods, @NonNull ImageView ivGoods, @NonNull TextView tvGoodsName,
      @NonNull TextView tvAfterSaleType, @NonNull TextView tvApplyReason,
      @NonNull TextView tvApplyAmount, @NonNull LinearLayout llApplyDesc,
      @NonNull TextView tvApplyDesc, @NonNull LinearLayout llProof,
      @NonNull LinearLayout llProofImages, @NonNull TextView tvUpdateTime,
      @NonNull TextView tvAfterSaleNo, @NonNull LinearLayout llRefundRecord,
      @NonNull TextView tvRefundRecord, @NonNull LinearLayout llBottomActions,
      @NonNull TextView btnCancelApply, @NonNull TextView btnConfirmReceipt) {
    // Fields alias the live views in the hierarchy, so text or visibility set through them shows
    // on screen directly.
    this.rootView = rootView;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStatusTip = tvStatusTip;
    this.tvCountDown = tvCountDown;
    this.tvRefundTip = tvRefundTip;
    this.ivStep1 = ivStep1;
    this.tvStep1 = tvStep1;
    this.ivStep2 = ivStep2;
    this.tvStep2 = tvStep2;
    this.ivStep3 = ivStep3;
    this.tvStep3 = tvStep3;
    this.llShopAddress = llShopAddress;
    this.tvShopName = tvShopName;
    this.tvShopPhone = tvShopPhone;
    this.tvShopAddress = tvShopAddress;
    this.llUserAddress = llUserAddress;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.tvUserAddress = tvUserAddress;
    this.llDeliveryInput = llDeliveryInput;
    this.llLogisticsCompany = llLogisticsCompany;
    this.tvLogisticsCompany = tvLogisticsCompany;
    this.etLogisticsNo = etLogisticsNo;
    this.btnSubmitDelivery = btnSubmitDelivery;
    this.llLogisticsInfo = llLogisticsInfo;
    this.tvLogisticsNo = tvLogisticsNo;
    this.llViewLogistics = llViewLogistics;
    this.llGoods = llGoods;
    this.ivGoods = ivGoods;
    this.tvGoodsName = tvGoodsName;
    this.tvAfterSaleType = tvAfterSaleType;
    this.tvApplyReason = tvApplyReason;
    this.tvApplyAmount = tvApplyAmount;
    this.llApplyDesc = llApplyDesc;
    this.tvApplyDesc = tvApplyDesc;
    this.llProof = llProof;
    this.llProofImages = llProofImages;
    this.tvUpdateTime = tvUpdateTime;
    this.tvAfterSaleNo = tvAfterSaleNo;
    this.llRefundRecord = llRefundRecord;
    this.tvRefundRecord = tvRefundRecord;
    this.llBottomActions = llBottomActions;
    this.btnCancelApply = btnCancelApply;
    this.btnConfirmReceipt = btnConfirmReceipt;
  }

  /**
   * Satisfies the ViewBinding contract by returning the same LinearLayout on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes have no parent from which LayoutParams could
   * be generated, and the root comes back detached.
   */
  @NonNull
  public static ActivityRefundDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create LayoutParams for the root. The false flag
    // stops the inflater from attaching it, which leaves the single attachment to the branch
    // below.
    View root = inflater.inflate(R.layout.activity_refund_details, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView. The root is
    // added before bind runs, so if a child is missing the root stays attached to parent even
    // though bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required id with ViewBindings.findChildViewById, which searches the children of
   * rootView and their descendants. The first id not found ends the search.
   */
  @NonNull
  public static ActivityRefundDetailsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported under its own id.
    int id;
    // break skips the return and falls through to the throw with id still set. The block can only
    // leave by return or by break, because its last statement is the return.
    missingId: {
      id = R.id.tvStatusTitle;
      // The cast runs before the null check. Casting null succeeds, so an absent view reaches the
      // check, but a found view of the wrong type throws ClassCastException here.
      TextView tvStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusTip;
      TextView tvStatusTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTip == null) {
        break missingId;
      }

      // Example: if tvStatusTitle and tvStatusTip are found but tvCountDown is not, id holds
      // R.id.tvCountDown at the break, the message names tvCountDown, and none of the later ids
      // are looked up.
      id = R.id.tvCountDown;
      TextView tvCountDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvRefundTip;
      TextView tvRefundTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTip == null) {
        break missingId;
      }

      // Icons and labels for the three steps are checked in pairs, so a missing ivStep2 is
      // reported before tvStep2 is ever looked up.
      id = R.id.ivStep1;
      ImageView ivStep1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.ivStep2;
      ImageView ivStep2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.ivStep3;
      ImageView ivStep3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.tvStep3;
      TextView tvStep3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      // Shop address section: the container is looked up first, then its name, phone and address
      // texts.
      id = R.id.llShopAddress;
      LinearLayout llShopAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShopAddress == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvShopPhone;
      TextView tvShopPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShopPhone == null) {
        break missingId;
      }

      id = R.id.tvShopAddress;
      TextView tvShopAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShopAddress == null) {
        break missingId;
      }

      // User address section, looked up in the same order as the shop section above.
      id = R.id.llUserAddress;
      LinearLayout llUserAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUserAddress == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserPhone;
      TextView tvUserPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.tvUserAddress;
      TextView tvUserAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserAddress == null) {
        break missingId;
      }

      // The delivery input block and the logistics company row are both LinearLayouts, and each
      // cast assumes exactly that type.
      id = R.id.llDeliveryInput;
      LinearLayout llDeliveryInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryInput == null) {
        break missingId;
      }

      id = R.id.llLogisticsCompany;
      LinearLayout llLogisticsCompany = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLogisticsCompany == null) {
        break missingId;
      }

      id = R.id.tvLogisticsCompany;
      TextView tvLogisticsCompany = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsCompany == null) {
        break missingId;
      }

      id = R.id.etLogisticsNo;
      EditText etLogisticsNo = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etLogisticsNo == null) {
        break missingId;
      }

      id = R.id.btnSubmitDelivery;
      TextView btnSubmitDelivery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitDelivery == null) {
        break missingId;
      }

      // The logistics info section is looked up after the delivery input, whatever order the two
      // have in the layout.
      id = R.id.llLogisticsInfo;
      LinearLayout llLogisticsInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLogisticsInfo == null) {
        break missingId;
      }

      id = R.id.tvLogisticsNo;
      TextView tvLogisticsNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsNo == null) {
        break missingId;
      }

      id = R.id.llViewLogistics;
      LinearLayout llViewLogistics = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llViewLogistics == null) {
        break missingId;
      }

      // Goods section: container, image, name, then the application's type, reason and amount
      // texts.
      id = R.id.llGoods;
      LinearLayout llGoods = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGoods == null) {
        break missingId;
      }

      id = R.id.ivGoods;
      ImageView ivGoods = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvAfterSaleType;
      TextView tvAfterSaleType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAfterSaleType == null) {
        break missingId;
      }

      id = R.id.tvApplyReason;
      TextView tvApplyReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyReason == null) {
        break missingId;
      }

      id = R.id.tvApplyAmount;
      TextView tvApplyAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyAmount == null) {
        break missingId;
      }

      id = R.id.llApplyDesc;
      LinearLayout llApplyDesc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llApplyDesc == null) {
        break missingId;
      }

      id = R.id.tvApplyDesc;
      TextView tvApplyDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyDesc == null) {
        break missingId;
      }

      // llProof and llProofImages are both required, so a layout that leaves out either one fails
      // bind.
      id = R.id.llProof;
      LinearLayout llProof = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llProof == null) {
        break missingId;
      }

      id = R.id.llProofImages;
      LinearLayout llProofImages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llProofImages == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tvAfterSaleNo;
      TextView tvAfterSaleNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAfterSaleNo == null) {
        break missingId;
      }

      // The refund record row and its text are required even when the page has no record to show.
      id = R.id.llRefundRecord;
      LinearLayout llRefundRecord = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRefundRecord == null) {
        break missingId;
      }

      id = R.id.tvRefundRecord;
      TextView tvRefundRecord = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRefundRecord == null) {
        break missingId;
      }

      // The bottom action bar and its two buttons are resolved last among the children.
      id = R.id.llBottomActions;
      LinearLayout llBottomActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottomActions == null) {
        break missingId;
      }

      id = R.id.btnCancelApply;
      TextView btnCancelApply = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelApply == null) {
        break missingId;
      }

      // This is the final child lookup. If it passes, all 43 required views exist.
      id = R.id.btnConfirmReceipt;
      TextView btnConfirmReceipt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmReceipt == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root cast comes last, so a root that is not
      // a LinearLayout throws ClassCastException only after all children were found.
      return new ActivityRefundDetailsBinding((LinearLayout) rootView, tvStatusTitle, tvStatusTip,
          tvCountDown, tvRefundTip, ivStep1, tvStep1, ivStep2, tvStep2, ivStep3, tvStep3,
          llShopAddress, tvShopName, tvShopPhone, tvShopAddress, llUserAddress, tvUserName,
          tvUserPhone, tvUserAddress, llDeliveryInput, llLogisticsCompany, tvLogisticsCompany,
          etLogisticsNo, btnSubmitDelivery, llLogisticsInfo, tvLogisticsNo, llViewLogistics,
          llGoods, ivGoods, tvGoodsName, tvAfterSaleType, tvApplyReason, tvApplyAmount, llApplyDesc,
          tvApplyDesc, llProof, llProofImages, tvUpdateTime, tvAfterSaleNo, llRefundRecord,
          tvRefundRecord, llBottomActions, btnCancelApply, btnConfirmReceipt);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, so the
    // message shows the entry, such as tvCountDown, and not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals the missing view. Only the first absent id is reported, even if
    // later ids are also missing from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
