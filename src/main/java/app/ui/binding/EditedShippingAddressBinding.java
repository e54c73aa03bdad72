/*
 * Gives typed access to a layout with a RelativeLayout root, a card, three ClearEditText inputs, a
 * scroll container and two text views. The inflate overloads build
 * activity_edited_shipping_address and pass the tree to bind. bind looks up every child by ID in a
 * fixed order and either constructs the binding or throws, naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

public final class EditedShippingAddressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvOne;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final ClearEditText etPlaceInfo;

  /**
   * Looked up by the ID nv, not by an ID matching this field's name.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAdapter;

  @NonNull
  public final TextView tvSubmit;

  public EditedShippingAddressBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvOne,
      @NonNull ClearEditText etName, @NonNull ClearEditText etPhone,
      @NonNull ClearEditText etPlaceInfo, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvAdapter, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.cvOne = cvOne;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etPlaceInfo = etPlaceInfo;
    this.scrollView = scrollView;
    this.tvAdapter = tvAdapter;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditedShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditedShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters without attaching; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_edited_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditedShippingAddressBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.cv_one;
      CardView cvOne = ViewBindings.findChildViewById(rootView, id);
      if (cvOne == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // Example: with cv_one and et_name found but et_phone absent, id is R.id.et_phone at the
      // break and the exception names et_phone; the IDs after it are never looked up.
      id = R.id.et_phone;
      ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_placeInfo;
      ClearEditText etPlaceInfo = ViewBindings.findChildViewById(rootView, id);
      if (etPlaceInfo == null) {
        break missingId;
      }

      id = R.id.nv;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_adapter;
      TextView tvAdapter = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapter == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException
      // here even when every child was found.
      return new EditedShippingAddressBinding((RelativeLayout) rootView, cvOne, etName, etPhone,
          etPlaceInfo, scrollView, tvAdapter, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
