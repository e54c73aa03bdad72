/*
 * Wraps a coupon-selection list item in a typed holder, so callers reach its check mark, dashed
 * divider, top and side panels and five text fields without looking them up by id. Both inflate
 * overloads end in bind. bind resolves each child by id in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. All fields are final and set once in
 * the constructor, so a binding stays tied to the single view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.VerticalDashedLineView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCouponSelectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView: bind uses the root itself, cast to FrameLayout, rather than looking
   * up a child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final VerticalDashedLineView dashedLine;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ConstraintLayout layoutTop;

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

  /**
   * Stores each view unchanged. bind passes them in exactly this parameter order, so adding a view
   * means extending both this list and the call at the end of bind.
   */
  public ItemCouponSelectBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull VerticalDashedLineView dashedLine, @NonNull ImageView ivCheck,
      @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout leftInfo,
      @NonNull LinearLayout rightInfo, @NonNull TextView tvCouponName,
      @NonNull TextView tvCurrency, @NonNull TextView tvExpiration, @NonNull TextView tvFaceValue,
      @NonNull TextView tvMinSpend) {
    this.rootView = rootView;
    this.container = container;
    this.dashedLine = dashedLine;
    this.ivCheck = ivCheck;
    this.layoutTop = layoutTop;
    this.leftInfo = leftInfo;
    this.rightInfo = rightInfo;
    this.tvCouponName = tvCouponName;
    this.tvCurrency = tvCurrency;
    this.tvExpiration = tvExpiration;
    this.tvFaceValue = tvFaceValue;
    this.tvMinSpend = tvMinSpend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static ItemCouponSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params suited to
    // parent and leaves attachment to the step below.
    View root = inflater.inflate(R.layout.item_coupon_select, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when rootView is a FrameLayout holding every one of the ten ids below; on any
   * other input it throws, so a caller never receives a binding with a null field.
   */
  @NonNull
  public static ItemCouponSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order written. If both iv_check and tv_currency were absent, the error
    // would name iv_check, because id is set just before each search. A full pass returns from
    // inside the block and never reaches the throw.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException first.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.dashed_line;
      // A child with this id but a different view type makes the assignment throw
      // ClassCastException instead of taking the break.
      VerticalDashedLineView dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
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

      return new ItemCouponSelectBinding((FrameLayout) rootView, container, dashedLine, ivCheck,
          layoutTop, leftInfo, rightInfo, tvCouponName, tvCurrency, tvExpiration, tvFaceValue,
          tvMinSpend);
    }
    // Converts the numeric id into its full resource name (package, type and entry), so the
    // message shows a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
