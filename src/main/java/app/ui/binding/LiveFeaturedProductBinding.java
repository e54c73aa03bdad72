/*
 * Holds typed references to the views of the live featured product item: a ConstraintLayout root,
 * a ShapeImageView, a FrameLayout, a LinearLayout and four TextViews for price, rank, sold count
 * and title. The inflate overloads create the tree from the layout resource and pass it to bind;
 * bind can also wrap a tree inflated elsewhere. Each field is final and set once in the
 * constructor, so a binding always points at the views of the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class LiveFeaturedProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeImageView ivProduct;

  @NonNull
  public final FrameLayout layoutProductImage;

  @NonNull
  public final LinearLayout layoutProductPrice;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductRank;

  @NonNull
  public final TextView tvProductSold;

  @NonNull
  public final TextView tvProductTitle;

  public LiveFeaturedProductBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeImageView ivProduct, @NonNull FrameLayout layoutProductImage,
      @NonNull LinearLayout layoutProductPrice, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductRank, @NonNull TextView tvProductSold,
      @NonNull TextView tvProductTitle) {
    this.root = root;
    this.ivProduct = ivProduct;
    this.layoutProductImage = layoutProductImage;
    this.layoutProductPrice = layoutProductPrice;
    this.tvProductPrice = tvProductPrice;
    this.tvProductRank = tvProductRank;
    this.tvProductSold = tvProductSold;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveFeaturedProductBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the result is detached and its root layout
    // attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFeaturedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When the flag is true the root is added on
    // the next line instead, so the flag with a null parent ends in a NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.item_live_featured_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFeaturedProductBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order from ivProduct to tvProductTitle and stop at the first null.
    // For instance, if tvProductRank is missing, ivProduct through tvProductPrice have been found,
    // id is R.id.tvProductRank, and the sold and title lookups never run.
    missingId: {
      id = R.id.ivProduct;
      ShapeImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.layoutProductImage;
      FrameLayout layoutProductImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductImage == null) {
        break missingId;
      }

      id = R.id.layoutProductPrice;
      LinearLayout layoutProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductRank;
      TextView tvProductRank = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRank == null) {
        break missingId;
      }

      id = R.id.tvProductSold;
      TextView tvProductSold = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSold == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // Reached only after all seven child lookups succeed; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LiveFeaturedProductBinding((ConstraintLayout) rootView, ivProduct,
          layoutProductImage, layoutProductPrice, tvProductPrice, tvProductRank, tvProductSold,
          tvProductTitle);
    }
    // The first missing view is reported by its resource name rather than its numeric id, through
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
