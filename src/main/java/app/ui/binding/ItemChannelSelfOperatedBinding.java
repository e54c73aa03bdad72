/*
 * Binds the self-operated channel item layout, whose root is a CardView, to an object with typed
 * references to its product image and five text views. It follows the same inflate-then-bind path
 * as the other bindings here. The difference is that the root field and getRoot are typed
 * CardView, so the cast in bind expects a CardView. bind returns only after all six children are
 * found and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ItemChannelSelfOperatedBinding implements ViewBinding {
  /**
   * Typed CardView, which narrows the View return type of getRoot so callers get card methods
   * without a cast.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final ShapeImageView productImage;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView salesCount;

  @NonNull
  public final TextView selfTag;

  public ItemChannelSelfOperatedBinding(@NonNull CardView root,
      @NonNull ShapeImageView productImage, @NonNull TextView currentPrice,
      @NonNull TextView originalPrice, @NonNull TextView productName, @NonNull TextView salesCount,
      @NonNull TextView selfTag) {
    this.root = root;
    this.productImage = productImage;
    this.currentPrice = currentPrice;
    this.originalPrice = originalPrice;
    this.productName = productName;
    this.salesCount = salesCount;
    this.selfTag = selfTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemChannelSelfOperatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelSelfOperatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying a parent with attachToParent false returns a detached card whose layout params
    // come from that parent. A caller needs this form when something else, such as a RecyclerView,
    // will add the view later.
    View root = inflater.inflate(R.layout.item_channel_self_operated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelSelfOperatedBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // For example, with only tvOriginalPrice absent, the image and current-price lookups pass and
    // the third lookup breaks, so tvOriginalPrice is the id named.
    missingId: {
      id = R.id.ivProductImage;
      ShapeImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tvSalesCount;
      TextView salesCount = ViewBindings.findChildViewById(rootView, id);
      if (salesCount == null) {
        break missingId;
      }

      id = R.id.tvSelfTag;
      TextView selfTag = ViewBindings.findChildViewById(rootView, id);
      if (selfTag == null) {
        break missingId;
      }

      // The cast here is to CardView; a layout whose root is another type throws
      // ClassCastException even after all six children are found.
      return new ItemChannelSelfOperatedBinding((CardView) rootView, productImage, currentPrice,
          originalPrice, productName, salesCount, selfTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no null was dereferenced; the message
    // alone identifies which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
