/*
 * Binds the item_place_around_shop layout and exposes its root LinearLayout and three TextViews
 * for the claim label, shop address and shop name. inflate creates the layout and passes its root
 * to bind. bind looks up the claim, address and name views in that order and returns a holder only
 * if all three are found. On the first absent view it throws a NullPointerException naming that
 * id.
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

public final class PlaceAroundShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvShopAddress;

  @NonNull
  public final TextView tvShopName;

  public PlaceAroundShopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClaim,
      @NonNull TextView tvShopAddress, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.tvClaim = tvClaim;
    this.tvShopAddress = tvShopAddress;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceAroundShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceAroundShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here so the inflater returns this layout's root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_place_around_shop, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceAroundShopBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // The claim view is checked first, so a layout missing both claim and name reports only
      // tvClaim.
      id = R.id.tvClaim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tvShopAddress;
      TextView tvShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvShopAddress == null) {
        break missingId;
      }

      // Reached only after claim and address are found, so a failure here names tvShopName.
      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a lookup; a different root type throws
      // ClassCastException.
      return new PlaceAroundShopBinding((LinearLayout) rootView, tvClaim, tvShopAddress, tvShopName);
    }
    // The message carries the package-qualified name of the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
