/*
 * Gives callers direct typed references to the root LinearLayout and the seventeen named child
 * views of the item_order_pending_receipt layout, so they do not repeat id lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child by id in a fixed
 * order, then either calls the constructor or throws, naming the first id it could not find. Every
 * field is final and assigned once, so a binding stays tied to the one view tree it was built
 * from.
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

public final class ItemOrderPendingReceiptBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so the layout's
   * top element must be a LinearLayout or that cast fails.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Found under R.id.btnConfirm. Field names drop the btn, iv, ll and tv prefixes of the ids they
   * come from.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView delayReceiveButton;

  @NonNull
  public final TextView logisticsButton;

  @NonNull
  public final TextView verifyWriteButton;

  /**
   * Found under R.id.ivProductImage, so that view must be a ShapeImageView, not a plain ImageView.
   */
  @NonNull
  public final ShapeImageView productImage;

  @NonNull
  public final ShapeImageView shopLogo;

  /**
   * Found under R.id.llGroupBuyAvatars. Only the container is bound here, and nothing in this
   * class adds children to it.
   */
  @NonNull
  public final LinearLayout groupBuyAvatars;

  @NonNull
  public final LinearLayout normalOrderActions;

  @NonNull
  public final LinearLayout tags;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView tag3;

  /**
   * Stores each view exactly as passed and checks none of them. bind is the path that ensures
   * every one was actually found.
   */
  public ItemOrderPendingReceiptBinding(@NonNull LinearLayout root,
      @NonNull TextView confirmButton, @NonNull TextView delayReceiveButton,
      @NonNull TextView logisticsButton, @NonNull TextView verifyWriteButton,
      @NonNull ShapeImageView productImage, @NonNull ShapeImageView shopLogo,
      @NonNull LinearLayout groupBuyAvatars, @NonNull LinearLayout normalOrderActions,
      @NonNull LinearLayout tags, @NonNull TextView orderStatus, @NonNull TextView price,
      @NonNull TextView productTitle, @NonNull TextView quantity, @NonNull TextView shopName,
      @NonNull TextView tag1, @NonNull TextView tag2, @NonNull TextView tag3) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.delayReceiveButton = delayReceiveButton;
    this.logisticsButton = logisticsButton;
    this.verifyWriteButton = verifyWriteButton;
    this.productImage = productImage;
    this.shopLogo = shopLogo;
    this.groupBuyAvatars = groupBuyAvatars;
    this.normalOrderActions = normalOrderActions;
    this.tags = tags;
    this.orderStatus = orderStatus;
    this.price = price;
    this.productTitle = productTitle;
    this.quantity = quantity;
    this.shopName = shopName;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
  }

  /**
   * Returns the stored root, typed as LinearLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ItemOrderPendingReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPendingReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params.
    // Attaching is done by hand below, because inflating with attachToRoot true would return the
    // parent instead of the inflated root.
    View root = inflater.inflate(R.layout.item_order_pending_receipt, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPendingReceiptBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. When several views are absent, only
      // the earliest one in this sequence is reported.
      id = R.id.btnConfirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btnDelayReceive;
      TextView delayReceiveButton = ViewBindings.findChildViewById(rootView, id);
      if (delayReceiveButton == null) {
        break missingId;
      }

      id = R.id.btnLogistics;
      TextView logisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (logisticsButton == null) {
        break missingId;
      }

      id = R.id.btnVerifyWrite;
      TextView verifyWriteButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyWriteButton == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ShapeImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.ivShopLogo;
      ShapeImageView shopLogo = ViewBindings.findChildViewById(rootView, id);
      if (shopLogo == null) {
        break missingId;
      }

      id = R.id.llGroupBuyAvatars;
      LinearLayout groupBuyAvatars = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyAvatars == null) {
        break missingId;
      }

      id = R.id.llNormalOrderActions;
      LinearLayout normalOrderActions = ViewBindings.findChildViewById(rootView, id);
      if (normalOrderActions == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      TextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tvTag3;
      TextView tag3 = ViewBindings.findChildViewById(rootView, id);
      if (tag3 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new ItemOrderPendingReceiptBinding((LinearLayout) rootView, confirmButton,
          delayReceiveButton, logisticsButton, verifyWriteButton, productImage, shopLogo,
          groupBuyAvatars, normalOrderActions, tags, orderStatus, price, productTitle, quantity,
          shopName, tag1, tag2, tag3);
    }
    // Worked case: if tvPrice is absent but every earlier lookup succeeded, id still holds
    // R.id.tvPrice, and getResourceName returns it in package:id/tvPrice form.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning a binding with a null field, so no caller receives a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
