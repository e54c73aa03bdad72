/*
 * Inflates or wraps the add-shipping-address screen layout and returns one object holding typed
 * references to its LinearLayout root and twelve child views. Both inflate overloads lead into
 * bind, which looks up each child by resource id under the root, stops at the first lookup that
 * returns null, and throws with that id's resource name. The constructor is called only when all
 * twelve children are found. The fields are final and set once, so callers read views straight
 * from them instead of searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

public final class AddedShippingAddressBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, typed as a LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final EditText addressContent;

  @NonNull
  public final ClearEditText nameInput;

  @NonNull
  public final ClearEditText phoneInput;

  @NonNull
  public final ClearEditText placeInfo;

  @NonNull
  public final ImageView setDefaultIcon;

  @NonNull
  public final LinearLayout setDefaultLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView adapterText;

  @NonNull
  public final TextView parseAddress;

  @NonNull
  public final TextView setDefaultText;

  @NonNull
  public final TextView submitText;

  public AddedShippingAddressBinding(@NonNull LinearLayout root, @NonNull CardView cardOne,
      @NonNull EditText addressContent, @NonNull ClearEditText nameInput,
      @NonNull ClearEditText phoneInput, @NonNull ClearEditText placeInfo,
      @NonNull ImageView setDefaultIcon, @NonNull LinearLayout setDefaultLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView adapterText,
      @NonNull TextView parseAddress, @NonNull TextView setDefaultText,
      @NonNull TextView submitText) {
    this.root = root;
    this.cardOne = cardOne;
    this.addressContent = addressContent;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.placeInfo = placeInfo;
    this.setDefaultIcon = setDefaultIcon;
    this.setDefaultLayout = setDefaultLayout;
    this.scrollView = scrollView;
    this.adapterText = adapterText;
    this.parseAddress = parseAddress;
    this.setDefaultText = setDefaultText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddedShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddedShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the root detached; attaching, if asked for, happens on the next line. With attachToParent
    // true, a null parent makes parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_added_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddedShippingAddressBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the id of the first missing one is reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if et_name and et_phone are both absent, the block stops at et_name and that name
    // is reported; et_phone is never searched.
    missingId: {
      id = R.id.cv_one;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.et_address_content;
      EditText addressContent = ViewBindings.findChildViewById(rootView, id);
      if (addressContent == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.et_phone;
      ClearEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.et_placeInfo;
      ClearEditText placeInfo = ViewBindings.findChildViewById(rootView, id);
      if (placeInfo == null) {
        break missingId;
      }

      id = R.id.iv_set_default;
      ImageView setDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultIcon == null) {
        break missingId;
      }

      id = R.id.ll_set_default;
      LinearLayout setDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultLayout == null) {
        break missingId;
      }

      id = R.id.nv;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_adapter;
      TextView adapterText = ViewBindings.findChildViewById(rootView, id);
      if (adapterText == null) {
        break missingId;
      }

      id = R.id.tv_parse_address;
      TextView parseAddress = ViewBindings.findChildViewById(rootView, id);
      if (parseAddress == null) {
        break missingId;
      }

      id = R.id.tv_set_default;
      TextView setDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultText == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast still throws ClassCastException if
      // rootView is not a LinearLayout, even with every child present.
      return new AddedShippingAddressBinding((LinearLayout) rootView, cardOne, addressContent,
          nameInput, phoneInput, placeInfo, setDefaultIcon, setDefaultLayout, scrollView,
          adapterText, parseAddress, setDefaultText, submitText);
    }
    // Runs only after a break and turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
