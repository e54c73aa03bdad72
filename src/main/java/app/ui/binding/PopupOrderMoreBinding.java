/*
 * Binds the order popup layout to its root and two required text views. The layout resource is
 * inflated when needed, and bind resolves both children by id before wrapping them in final
 * fields.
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

import com.renvodex.mi.R;

public final class PopupOrderMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final TextView modifyOrderText;

  public PopupOrderMoreBinding(@NonNull LinearLayout root, @NonNull TextView addToCartText,
      @NonNull TextView modifyOrderText) {
    this.root = root;
    this.addToCartText = addToCartText;
    this.modifyOrderText = modifyOrderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupOrderMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOrderMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens afterwards, so bind still
    // receives the popup's own root. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.popup_order_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOrderMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If either lookup fails, control reaches the throw with id set to that view; tvAddToCart is
    // checked first.
    missingId: {
      id = R.id.tvAddToCart;
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.tvModifyOrder;
      TextView modifyOrderText = ViewBindings.findChildViewById(rootView, id);
      if (modifyOrderText == null) {
        break missingId;
      }

      // Throws ClassCastException if the popup layout's root is not a LinearLayout.
      return new PopupOrderMoreBinding((LinearLayout) rootView, addToCartText, modifyOrderText);
    }
    // Reports the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
