/*
 * Holds typed references to the views of the item_order_pending_review layout. These are the shop
 * logo and name, product image, title, price, quantity, order status, three tag labels, two action
 * texts and containers for tags, actions and avatars. Callers inflate it through inflate, which
 * delegates to bind, or bind an existing root. bind resolves fifteen children in a fixed order and
 * either returns a complete instance or throws, naming the first absent ID. The object stores the
 * views and nothing else.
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

public final class ItemOrderPendingReviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, so the view under btnReview must be a TextView or a subclass of it; a
   * Button qualifies because it extends TextView.
   */
  @NonNull
  public final TextView btnReview;

  @NonNull
  public final TextView btnVideoEvaluation;

  /**
   * ShapeImageView from the shapeimageviewlib library, so callers reach its methods without
   * casting.
   */
  @NonNull
  public final ShapeImageView ivProductImage;

  @NonNull
  public final ShapeImageView ivShopLogo;

  @NonNull
  public final LinearLayout llGroupBuyAvatars;

  @NonNull
  public final LinearLayout llNormalOrderActions;

  @NonNull
  public final LinearLayout llTags;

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

  /**
   * Assigns all sixteen references without checks. The three tag views share one type, so the
   * order here must match the call in bind or the tags are silently swapped.
   */
  public ItemOrderPendingReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnReview, @NonNull TextView btnVideoEvaluation,
      @NonNull ShapeImageView ivProductImage, @NonNull ShapeImageView ivShopLogo,
      @NonNull LinearLayout llGroupBuyAvatars, @NonNull LinearLayout llNormalOrderActions,
      @NonNull LinearLayout llTags, @NonNull TextView tvOrderStatus, @NonNull TextView tvPrice,
      @NonNull TextView tvProductTitle, @NonNull TextView tvQuantity, @NonNull TextView tvShopName,
      @NonNull TextView tvTag1, @NonNull TextView tvTag2, @NonNull TextView tvTag3) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.btnVideoEvaluation = btnVideoEvaluation;
    this.ivProductImage = ivProductImage;
    this.ivShopLogo = ivShopLogo;
    this.llGroupBuyAvatars = llGroupBuyAvatars;
    this.llNormalOrderActions = llNormalOrderActions;
    this.llTags = llTags;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPrice = tvPrice;
    this.tvProductTitle = tvProductTitle;
    this.tvQuantity = tvQuantity;
    this.tvShopName = tvShopName;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
  }

  /**
   * Returns the LinearLayout root that bind cast from its argument.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the caller must attach the returned root and parent-dependent layout
   * attributes are not applied.
   */
  @NonNull
  public static ItemOrderPendingReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPendingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.item_order_pending_review, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; the cast happens only in the return, after all lookups, and
   * throws ClassCastException otherwise.
   */
  @NonNull
  public static ItemOrderPendingReviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step assigns id before searching, so a break leaves the failing ID in it. If tvTag2 is
    // absent, thirteen lookups succeed, id holds R.id.tvTag2 and tvTag3 is never searched.
    missingId: {
      id = R.id.btnReview;
      // findChildViewById returns null when no descendant has this ID; a match of the wrong class
      // throws ClassCastException at this assignment.
      TextView btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.btnVideoEvaluation;
      TextView btnVideoEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoEvaluation == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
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

      // Reached only after all fifteen lookups succeed.
      return new ItemOrderPendingReviewBinding((LinearLayout) rootView, btnReview,
          btnVideoEvaluation, ivProductImage, ivShopLogo, llGroupBuyAvatars, llNormalOrderActions,
          llTags, tvOrderStatus, tvPrice, tvProductTitle, tvQuantity, tvShopName, tvTag1, tvTag2,
          tvTag3);
    }
    // getResourceName renders the missing ID as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
