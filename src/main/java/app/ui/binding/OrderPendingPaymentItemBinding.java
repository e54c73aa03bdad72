/*
 * Maps the item_order_pending_payment layout onto seventeen typed child references plus the
 * LinearLayout root. inflate produces the view tree and hands its root to bind. bind resolves each
 * id in turn and calls the constructor only once all seventeen are found. Every child is required,
 * so the layout must keep each id and a compatible view type for binding to succeed. The result
 * holds references only, with no state beyond them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * Every field is final and set once in the constructor, so a caller can keep one instance and read
 * the same views repeatedly without further lookups.
 */
public final class OrderPendingPaymentItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ShapeImageView ivProductImage;

  @NonNull
  public final ShapeImageView ivShopLogo;

  @NonNull
  public final LinearLayout llGroupBuyAvatars;

  @NonNull
  public final LinearLayout llNormalOrderActions;

  /**
   * llTags and tvTag1 to tvTag3 are bound independently. bind checks only that each id exists
   * somewhere below the root, not that the tag TextViews sit inside llTags.
   */
  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView tvCountdownText;

  @NonNull
  public final TextView tvCountdownTime;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  public OrderPendingPaymentItemBinding(@NonNull LinearLayout root, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull ShapeImageView ivProductImage,
      @NonNull ShapeImageView ivShopLogo, @NonNull LinearLayout llGroupBuyAvatars,
      @NonNull LinearLayout llNormalOrderActions, @NonNull LinearLayout llTags,
      @NonNull TextView tvCountdownText, @NonNull TextView tvCountdownTime,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvPrice, @NonNull TextView tvProductTitle,
      @NonNull TextView tvQuantity, @NonNull TextView tvShopName, @NonNull TextView tvTag1,
      @NonNull TextView tvTag2, @NonNull TextView tvTag3) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivProductImage = ivProductImage;
    this.ivShopLogo = ivShopLogo;
    this.llGroupBuyAvatars = llGroupBuyAvatars;
    this.llNormalOrderActions = llNormalOrderActions;
    this.llTags = llTags;
    this.tvCountdownText = tvCountdownText;
    this.tvCountdownTime = tvCountdownTime;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPrice = tvPrice;
    this.tvProductTitle = tvProductTitle;
    this.tvQuantity = tvQuantity;
    this.tvShopName = tvShopName;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderPendingPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPendingPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root, which bind needs. Passing
    // parent still gives the root layout params suited to parent.
    View root = inflater.inflate(R.layout.item_order_pending_payment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at addView, so attaching callers must pass
      // a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPendingPaymentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // First of seventeen sequential checks. A layout missing several views reports only the
      // earliest one in this order.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      // findChildViewById is generic, so the assignment casts implicitly. A view of another type
      // at ivProductImage throws ClassCastException here rather than the missing-view error.
      ShapeImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.ivShopLogo;
      ShapeImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.llGroupBuyAvatars;
      LinearLayout llGroupBuyAvatars = ViewBindings.findChildViewById(rootView, id);
      if (llGroupBuyAvatars == null) {
        break missingId;
      }

      id = R.id.llNormalOrderActions;
      LinearLayout llNormalOrderActions = ViewBindings.findChildViewById(rootView, id);
      if (llNormalOrderActions == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.tvCountdownText;
      TextView tvCountdownText = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownText == null) {
        break missingId;
      }

      id = R.id.tvCountdownTime;
      TextView tvCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTime == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tvTag3;
      TextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, so
      // swapping two TextViews would still compile but would bind the wrong views to fields.
      return new OrderPendingPaymentItemBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          ivProductImage, ivShopLogo, llGroupBuyAvatars, llNormalOrderActions, llTags,
          tvCountdownText, tvCountdownTime, tvOrderStatus, tvPrice, tvProductTitle, tvQuantity,
          tvShopName, tvTag1, tvTag2, tvTag3);
    }
    // Example: if llTags is missing but the six views checked before it exist, id is R.id.llTags
    // when the block is left, and the message names it in package:id/llTags form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
