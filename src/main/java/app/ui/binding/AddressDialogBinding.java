/*
 * Holds typed references to the three WheelView children of the dialog_address layout under its
 * LinearLayout root. Callers either inflate the layout, which then calls bind, or pass an already
 * inflated root straight to bind. Both paths return an instance only once every child lookup has
 * succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.pickerUntil.WheelView;

public final class AddressDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WheelView city;

  @NonNull
  public final WheelView district;

  @NonNull
  public final WheelView province;

  public AddressDialogBinding(@NonNull LinearLayout rootView, @NonNull WheelView city,
      @NonNull WheelView district, @NonNull WheelView province) {
    this.rootView = rootView;
    this.city = city;
    this.district = district;
    this.province = province;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, and attaching
    // happens below. So attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the first missing child's resource id. For example, a layout
    // lacking id_district fails with that name, and id_province is never searched.
    missingId: {
      id = R.id.id_city;
      WheelView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.id_district;
      WheelView district = ViewBindings.findChildViewById(rootView, id);
      if (district == null) {
        break missingId;
      }

      id = R.id.id_province;
      WheelView province = ViewBindings.findChildViewById(rootView, id);
      if (province == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new AddressDialogBinding((LinearLayout) rootView, city, district, province);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
