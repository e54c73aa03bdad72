/*
 * Inflates the dialog_sku_selection layout or wraps an already inflated one, and keeps typed
 * references to its root LinearLayout and twelve child views: one ImageView, one ShapeImageView
 * from the shapeimageviewlib library, two LinearLayouts and eight TextViews. The inflate overloads
 * build the view tree and hand its root to bind, which resolves each child by id in a fixed order.
 * The result is either a binding with every reference set or a NullPointerException naming the
 * first id not found, so these factories never return a half-filled instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class DialogSkuSelectionBinding implements ViewBinding {
  /**
   * The layout root itself, returned unchanged by getRoot. bind casts it to LinearLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeImageView ivGoodsImage;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llSpecContainer;

  @NonNull
  public final TextView tvAddToCart;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvInventory;

  @NonNull
  public final TextView tvMinus;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSelectedSpec;

  public DialogSkuSelectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ShapeImageView ivGoodsImage, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llSpecContainer, @NonNull TextView tvAddToCart,
      @NonNull TextView tvBuyNow, @NonNull TextView tvInventory, @NonNull TextView tvMinus,
      @NonNull TextView tvPlus, @NonNull TextView tvPrice, @NonNull TextView tvQuantity,
      @NonNull TextView tvSelectedSpec) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGoodsImage = ivGoodsImage;
    this.llButtons = llButtons;
    this.llSpecContainer = llSpecContainer;
    this.tvAddToCart = tvAddToCart;
    this.tvBuyNow = tvBuyNow;
    this.tvInventory = tvInventory;
    this.tvMinus = tvMinus;
    this.tvPlus = tvPlus;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvSelectedSpec = tvSelectedSpec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkuSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkuSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and can be passed to
    // bind, while parent is still used for layout params.
    View root = inflater.inflate(R.layout.dialog_sku_selection, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkuSelectionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGoodsImage;
      // The lookup result is typed as ShapeImageView, so the layout must declare that class or a
      // subclass under this id; otherwise the assignment fails with ClassCastException.
      ShapeImageView ivGoodsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsImage == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llSpecContainer;
      LinearLayout llSpecContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSpecContainer == null) {
        break missingId;
      }

      id = R.id.tvAddToCart;
      TextView tvAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCart == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvInventory;
      TextView tvInventory = ViewBindings.findChildViewById(rootView, id);
      if (tvInventory == null) {
        break missingId;
      }

      id = R.id.tvMinus;
      TextView tvMinus = ViewBindings.findChildViewById(rootView, id);
      if (tvMinus == null) {
        break missingId;
      }

      id = R.id.tvPlus;
      TextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvSelectedSpec;
      TextView tvSelectedSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedSpec == null) {
        break missingId;
      }

      return new DialogSkuSelectionBinding((LinearLayout) rootView, ivClose, ivGoodsImage,
          llButtons, llSpecContainer, tvAddToCart, tvBuyNow, tvInventory, tvMinus, tvPlus, tvPrice,
          tvQuantity, tvSelectedSpec);
    }
    // Reached only via break, so id holds the first missing view in lookup order. For example,
    // with ivClose present but ivGoodsImage absent, the message names ivGoodsImage and the ten
    // later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
