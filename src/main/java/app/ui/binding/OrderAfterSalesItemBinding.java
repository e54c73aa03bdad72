/*
 * Gives typed access to an order list item layout. The root is a LinearLayout holding two
 * ShapeImageViews, three LinearLayout containers, and text views for status, price, title,
 * quantity, shop name, three tags and an action. Both inflate overloads build
 * item_order_after_sales and pass the tree to bind, which resolves fourteen children by ID in
 * field order. The first ID that is not found ends the search and throws with its resource name;
 * the binding is constructed only when all fourteen are found.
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

public final class OrderAfterSalesItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAfterSales;

  /**
   * The layout element with this ID must be a ShapeImageView or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeImageView ivProductImage;

  @NonNull
  public final ShapeImageView ivShopLogo;

  /**
   * bind only locates this container; it adds and removes no children.
   */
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

  /**
   * tvTag1 to tvTag3 are separate required IDs; a layout that drops any one of them makes bind
   * throw.
   */
  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  public OrderAfterSalesItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAfterSales,
      @NonNull ShapeImageView ivProductImage, @NonNull ShapeImageView ivShopLogo,
      @NonNull LinearLayout llGroupBuyAvatars, @NonNull LinearLayout llNormalOrderActions,
      @NonNull LinearLayout llTags, @NonNull TextView tvOrderStatus, @NonNull TextView tvPrice,
      @NonNull TextView tvProductTitle, @NonNull TextView tvQuantity, @NonNull TextView tvShopName,
      @NonNull TextView tvTag1, @NonNull TextView tvTag2, @NonNull TextView tvTag3) {
    this.rootView = rootView;
    this.btnAfterSales = btnAfterSales;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAfterSalesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderAfterSalesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters but not attached; attachToParent true then
    // calls addView, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_order_after_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderAfterSalesItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it still holds the ID that was not
    // found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so one missing view hides any
      // others missing after it.
      id = R.id.btnAfterSales;
      TextView btnAfterSales = ViewBindings.findChildViewById(rootView, id);
      if (btnAfterSales == null) {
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

      // Example: with every view through tvShopName found and tvTag1 absent, id equals R.id.tvTag1
      // at the break, tvTag2 and tvTag3 are never searched, and the message names tvTag1.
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

      // Reached only when all fourteen lookups returned non-null; the root cast then requires the
      // layout root to be a LinearLayout.
      return new OrderAfterSalesItemBinding((LinearLayout) rootView, btnAfterSales, ivProductImage,
          ivShopLogo, llGroupBuyAvatars, llNormalOrderActions, llTags, tvOrderStatus, tvPrice,
          tvProductTitle, tvQuantity, tvShopName, tvTag1, tvTag2, tvTag3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message is the fixed prefix followed
    // by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
