/*
 * Binds the views of an item layout whose root is a FrameLayout, with top and bottom sections, a
 * dashed divider, image views and a set of text views, to final fields. The inflate overloads
 * create the layout and pass its root to bind. bind first takes the root itself as the container,
 * then looks up sixteen children by id in a fixed order. Any lookup that returns null ends the
 * sequence with a NullPointerException naming that id; otherwise every reference goes to the
 * constructor. The class keeps no other state and only stores the views it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DisabledCouponItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than looking it up,
   * so this reference can never be the missing one.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View dashedLine;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivUsedStatus;

  @NonNull
  public final FrameLayout layoutBottom;

  /**
   * The only ConstraintLayout here; if the view under this id has a different class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout layoutUsageInfo;

  @NonNull
  public final LinearLayout leftInfo;

  @NonNull
  public final LinearLayout rightInfo;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvFaceValue;

  @NonNull
  public final TextView tvMinSpend;

  @NonNull
  public final TextView tvScope;

  @NonNull
  public final TextView tvUsageDetail;

  @NonNull
  public final TextView tvUsageInfo;

  /**
   * Stores each argument as given; the constructor does no lookups and no checks, so a caller that
   * bypasses bind must supply views that match the layout.
   */
  public DisabledCouponItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull View dashedLine, @NonNull ImageView ivArrowDown, @NonNull ImageView ivUsedStatus,
      @NonNull FrameLayout layoutBottom, @NonNull ConstraintLayout layoutTop,
      @NonNull LinearLayout layoutUsageInfo, @NonNull LinearLayout leftInfo,
      @NonNull LinearLayout rightInfo, @NonNull TextView tvCouponName,
      @NonNull TextView tvCurrency, @NonNull TextView tvExpiration, @NonNull TextView tvFaceValue,
      @NonNull TextView tvMinSpend, @NonNull TextView tvScope, @NonNull TextView tvUsageDetail,
      @NonNull TextView tvUsageInfo) {
    this.rootView = rootView;
    this.container = container;
    this.dashedLine = dashedLine;
    this.ivArrowDown = ivArrowDown;
    this.ivUsedStatus = ivUsedStatus;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.layoutUsageInfo = layoutUsageInfo;
    this.leftInfo = leftInfo;
    this.rightInfo = rightInfo;
    this.tvCouponName = tvCouponName;
    this.tvCurrency = tvCurrency;
    this.tvExpiration = tvExpiration;
    this.tvFaceValue = tvFaceValue;
    this.tvMinSpend = tvMinSpend;
    this.tvScope = tvScope;
    this.tvUsageDetail = tvUsageDetail;
    this.tvUsageInfo = tvUsageInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisabledCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the layout file are not applied
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisabledCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added by hand
    // with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_my_coupon_item_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisabledCouponItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return below; id then
    // still holds the value that failed.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any id is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.dashed_line;
      // findChildViewById returns null when nothing with this id is found under the root; the
      // generic result is cast to the declared type on assignment.
      View dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_used_status;
      ImageView ivUsedStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUsedStatus == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_usage_info;
      LinearLayout layoutUsageInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsageInfo == null) {
        break missingId;
      }

      id = R.id.left_info;
      LinearLayout leftInfo = ViewBindings.findChildViewById(rootView, id);
      if (leftInfo == null) {
        break missingId;
      }

      id = R.id.right_info;
      LinearLayout rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tv_face_value;
      TextView tvFaceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue == null) {
        break missingId;
      }

      id = R.id.tv_min_spend;
      TextView tvMinSpend = ViewBindings.findChildViewById(rootView, id);
      if (tvMinSpend == null) {
        break missingId;
      }

      id = R.id.tv_scope;
      TextView tvScope = ViewBindings.findChildViewById(rootView, id);
      if (tvScope == null) {
        break missingId;
      }

      id = R.id.tv_usage_detail;
      TextView tvUsageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageDetail == null) {
        break missingId;
      }

      // Last of the sixteen lookups; reaching the return below means every child was found.
      id = R.id.tv_usage_info;
      TextView tvUsageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageInfo == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and container end up referring to the same
      // FrameLayout instance.
      return new DisabledCouponItemBinding((FrameLayout) rootView, container, dashedLine,
          ivArrowDown, ivUsedStatus, layoutBottom, layoutTop, layoutUsageInfo, leftInfo, rightInfo,
          tvCouponName, tvCurrency, tvExpiration, tvFaceValue, tvMinSpend, tvScope, tvUsageDetail,
          tvUsageInfo);
    }
    // Reached only by a break. getResourceName maps the id to its "package:type/entry" name. If
    // tvScope and tvUsageInfo were both absent, only tvScope, checked first, would appear in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
