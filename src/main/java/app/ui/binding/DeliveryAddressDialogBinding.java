/*
 * Binds the delivery address dialog item, a RelativeLayout holding an icon and four text views.
 * The inflate overloads build the tree from the item layout and pass it to bind, which looks up
 * the five children in a fixed order and builds the binding only if all are present. The first
 * missing child stops the search and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class DeliveryAddressDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView checkedStoreIcon;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView defaultAddressText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  public DeliveryAddressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkedStoreIcon, @NonNull TextView addressText,
      @NonNull TextView defaultAddressText, @NonNull TextView nameText,
      @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.checkedStoreIcon = checkedStoreIcon;
    this.addressText = addressText;
    this.defaultAddressText = defaultAddressText;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still gives the root layout parameters from parent; with
    // attachToParent true the root is added afterwards, so a null parent there throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_delivery_address_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryAddressDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run icon, address, default address, name, phone; if several children are absent,
      // only the first in this order is reported.
      id = R.id.iv_checked_store;
      ImageView checkedStoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedStoreIcon == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_default_address;
      TextView defaultAddressText = ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_pohone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout; any other type throws
      // ClassCastException.
      return new DeliveryAddressDialogBinding((RelativeLayout) rootView, checkedStoreIcon,
          addressText, defaultAddressText, nameText, phoneText);
    }
    // Reached only by a break, so id names the child that was just looked up and came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
