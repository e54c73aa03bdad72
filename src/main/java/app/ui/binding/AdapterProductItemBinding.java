/*
 * Binds the adapter_product_item layout, a CardView that holds a logo image and a minimum-price
 * text. inflate delegates to bind, which checks both children by id and throws, naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AdapterProductItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  /**
   * Refers to the same object as root, because bind passes the root view for both fields.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvMinPrice;

  public AdapterProductItemBinding(@NonNull CardView root, @NonNull CardView cardView,
      @NonNull ImageView ivLogo, @NonNull TextView tvMinPrice) {
    this.root = root;
    this.cardView = cardView;
    this.ivLogo = ivLogo;
    this.tvMinPrice = tvMinPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AdapterProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies layout params only. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProductItemBinding bind(@NonNull View rootView) {
    // The root view itself is also exposed as cardView.
    CardView cardView = (CardView) rootView;
    // The CardView cast above runs before any lookup. A root of another type therefore fails with
    // ClassCastException even when both children exist.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Reached only if iv_logo was found. When both children are missing, only iv_logo appears in
      // the error.
      id = R.id.tv_minPrice;
      TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPrice == null) {
        break missingId;
      }

      return new AdapterProductItemBinding((CardView) rootView, cardView, ivLogo, tvMinPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
