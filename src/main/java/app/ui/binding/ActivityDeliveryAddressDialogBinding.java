/*
 * Inflates the delivery-address dialog layout and returns typed references to its LinearLayout
 * root and the address RecyclerView. Both inflate overloads end in bind, the one place where views
 * are looked up, so a layout without rv_address fails when the binding is created rather than
 * later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/** View binding for {@code activity_delivery_address_dialog.xml}. */
public final class ActivityDeliveryAddressDialogBinding implements ViewBinding {
  @NonNull public final LinearLayout root;

  @NonNull public final RecyclerView addressList;

  public ActivityDeliveryAddressDialogBinding(
      @NonNull LinearLayout root, @NonNull RecyclerView addressList) {
    this.root = root;
    this.addressList = addressList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDeliveryAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater gets no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryAddressDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs. The parent still supplies layout params. An attachToParent of true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_delivery_address_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryAddressDialogBinding bind(@NonNull View rootView) {
    int id = R.id.rv_address;
    RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
    if (addressList == null) {
      // Turns the numeric id into its resource name so the exception says which view is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    return new ActivityDeliveryAddressDialogBinding((LinearLayout) rootView, addressList);
  }
}
