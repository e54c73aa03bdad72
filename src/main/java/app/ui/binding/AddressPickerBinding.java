/*
 * Packs the root and ten child views of address_picker_layout into one object, with a typed,
 * non-null field for each. Construction normally runs inflate, which builds the view tree from the
 * layout resource, and then bind. bind resolves the ten IDs in a fixed sequence, casts the root to
 * ConstraintLayout, and calls the constructor only once every view is found. Any absent ID stops
 * the sequence with a NullPointerException naming that ID, so no binding is produced with only
 * part of its views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class AddressPickerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast bind applies to the root; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addressCityText;

  @NonNull
  public final ImageView addressCloseImage;

  @NonNull
  public final TextView addressDistrictText;

  @NonNull
  public final View addressIndicator;

  @NonNull
  public final ProgressBar addressProgressBar;

  @NonNull
  public final TextView addressProvinceText;

  @NonNull
  public final RecyclerView addressRecycler;

  @NonNull
  public final TextView addressStreetText;

  @NonNull
  public final RelativeLayout addressTabLayout;

  @NonNull
  public final RelativeLayout addressTitleLayout;

  /**
   * Stores each argument directly without any check; only bind verifies that the views exist.
   */
  public AddressPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressCityText, @NonNull ImageView addressCloseImage,
      @NonNull TextView addressDistrictText, @NonNull View addressIndicator,
      @NonNull ProgressBar addressProgressBar, @NonNull TextView addressProvinceText,
      @NonNull RecyclerView addressRecycler, @NonNull TextView addressStreetText,
      @NonNull RelativeLayout addressTabLayout, @NonNull RelativeLayout addressTitleLayout) {
    this.rootView = rootView;
    this.addressCityText = addressCityText;
    this.addressCloseImage = addressCloseImage;
    this.addressDistrictText = addressDistrictText;
    this.addressIndicator = addressIndicator;
    this.addressProgressBar = addressProgressBar;
    this.addressProvinceText = addressProvinceText;
    this.addressRecycler = addressRecycler;
    this.addressStreetText = addressStreetText;
    this.addressTabLayout = addressTabLayout;
    this.addressTitleLayout = addressTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. With no parent, the inflater has no container
    // to build layout params for the root, so the root's own layout_ attributes are not applied
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout's root. With true,
    // LayoutInflater.inflate would return the parent, and bind would look in the wrong view.
    View root = inflater.inflate(R.layout.address_picker_layout, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A break leaves this labeled block with id still set to the lookup that failed. For example,
    // if address_city_text and address_close_image resolve but address_district_text does not, id
    // stays at address_district_text and the seven later lookups never run.
    missingId: {
      id = R.id.address_city_text;
      TextView addressCityText = ViewBindings.findChildViewById(rootView, id);
      if (addressCityText == null) {
        break missingId;
      }

      id = R.id.address_close_image;
      ImageView addressCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (addressCloseImage == null) {
        break missingId;
      }

      id = R.id.address_district_text;
      TextView addressDistrictText = ViewBindings.findChildViewById(rootView, id);
      if (addressDistrictText == null) {
        break missingId;
      }

      id = R.id.address_indicator;
      View addressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (addressIndicator == null) {
        break missingId;
      }

      id = R.id.address_progress_bar;
      ProgressBar addressProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addressProgressBar == null) {
        break missingId;
      }

      id = R.id.address_province_text;
      TextView addressProvinceText = ViewBindings.findChildViewById(rootView, id);
      if (addressProvinceText == null) {
        break missingId;
      }

      id = R.id.address_recycler;
      RecyclerView addressRecycler = ViewBindings.findChildViewById(rootView, id);
      if (addressRecycler == null) {
        break missingId;
      }

      id = R.id.address_street_text;
      TextView addressStreetText = ViewBindings.findChildViewById(rootView, id);
      if (addressStreetText == null) {
        break missingId;
      }

      id = R.id.address_tab_layout;
      RelativeLayout addressTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressTabLayout == null) {
        break missingId;
      }

      id = R.id.address_title_layout;
      RelativeLayout addressTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout, even when every
      // child is present.
      return new AddressPickerBinding((ConstraintLayout) rootView, addressCityText,
          addressCloseImage, addressDistrictText, addressIndicator, addressProgressBar,
          addressProvinceText, addressRecycler, addressStreetText, addressTabLayout,
          addressTitleLayout);
    }
    // Runs only after a break; getResourceName converts the failing numeric ID into its readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
