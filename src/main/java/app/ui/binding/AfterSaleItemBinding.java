/*
 * Wraps the item_after_sale layout so callers reach its views through final fields instead of
 * repeated lookups. inflate builds the view tree from that layout and passes its root to bind.
 * bind then looks up thirteen child views by id and hands them, with the LinearLayout root, to the
 * constructor. Instances hold no other state, and getRoot returns the same root that was inflated
 * or passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class AfterSaleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ShapeImageView ivProductImage;

  @NonNull
  public final ImageView ivShopIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ConstraintLayout llShopInfo;

  @NonNull
  public final LinearLayout llShopTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNotificationContent;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvViewRefund;

  /**
   * Stores the given views as they are, with no checks. bind is the path that proves each view was
   * found, so a direct caller must supply a non-null view for every argument.
   */
  public AfterSaleItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView ivArrow, @NonNull ImageView ivMore, @NonNull ShapeImageView ivProductImage,
      @NonNull ImageView ivShopIcon, @NonNull LinearLayout llContent,
      @NonNull ConstraintLayout llShopInfo, @NonNull LinearLayout llShopTitle,
      @NonNull TextView tvDate, @NonNull TextView tvNotificationContent,
      @NonNull TextView tvShopName, @NonNull TextView tvUser, @NonNull TextView tvViewRefund) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.ivMore = ivMore;
    this.ivProductImage = ivProductImage;
    this.ivShopIcon = ivShopIcon;
    this.llContent = llContent;
    this.llShopInfo = llShopInfo;
    this.llShopTitle = llShopTitle;
    this.tvDate = tvDate;
    this.tvNotificationContent = tvNotificationContent;
    this.tvShopName = tvShopName;
    this.tvUser = tvUser;
    this.tvViewRefund = tvViewRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterSaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterSaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // deferred to addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_after_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterSaleItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when a lookup fails and breaks out of the
    // block, the error names that exact view.
    int id;
    // Each lookup leaves this labeled block at the first missing view. Lookups run in field order,
    // so if both divider and tvDate are missing, only divider is reported.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches the views below rootView, not rootView itself.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ShapeImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.ivShopIcon;
      ImageView ivShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShopIcon == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llShopInfo;
      ConstraintLayout llShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShopInfo == null) {
        break missingId;
      }

      id = R.id.llShopTitle;
      LinearLayout llShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llShopTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNotificationContent;
      TextView tvNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationContent == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tvViewRefund;
      TextView tvViewRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvViewRefund == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type fails here with
      // ClassCastException rather than with the missing-view error.
      return new AfterSaleItemBinding((LinearLayout) rootView, divider, ivArrow, ivMore,
          ivProductImage, ivShopIcon, llContent, llShopInfo, llShopTitle, tvDate,
          tvNotificationContent, tvShopName, tvUser, tvViewRefund);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
