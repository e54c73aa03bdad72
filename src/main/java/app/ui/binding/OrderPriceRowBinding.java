/*
 * Binds item_order_price_row: a LinearLayout root that must hold two TextViews under tv_label and
 * tv_value. bind checks them in that order, and the constructor stores them with the root in final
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

public final class OrderPriceRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  /**
   * Both children are TextView, so passing label and value in swapped order compiles without
   * error. Keep the order used in bind.
   */
  public OrderPriceRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView value) {
    this.root = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderPriceRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent, so its layout_ attributes are ignored until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPriceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row root because attachToRoot is false. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_order_price_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPriceRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // tv_label is searched first. If both children are missing, the message names only tv_label.
      id = R.id.tv_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast runs after both children are found, so a missing child is reported before a wrong
      // root type.
      return new OrderPriceRowBinding((LinearLayout) rootView, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
