/*
 * Binds the fragment_shop_merchant layout, whose ScrollView root holds a photo section with a
 * RecyclerView and an address text. inflate builds it, and bind checks the three children in the
 * order photos layout, photo list, address, then casts the root. The result gives typed, non-null
 * access to each of those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShopMerchantBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout photosLayout;

  /**
   * bind only finds this list; a RecyclerView shows nothing until a layout manager and adapter are
   * set on it.
   */
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView addressText;

  public ShopMerchantBinding(@NonNull ScrollView rootView, @NonNull LinearLayout photosLayout,
      @NonNull RecyclerView photoList, @NonNull TextView addressText) {
    this.rootView = rootView;
    this.photosLayout = photosLayout;
    this.photoList = photoList;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below attaches only when attachToParent is true, and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_shop_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopMerchantBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.llMerchantPhotos;
      LinearLayout photosLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (photosLayout == null) {
        break missingId;
      }

      id = R.id.rvMerchantPhotos;
      RecyclerView photoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.tvMerchantAddress;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // A ScrollView can host only one direct child, so these three views sit somewhere inside
      // that child rather than directly under the root.
      return new ShopMerchantBinding((ScrollView) rootView, photosLayout, photoList, addressText);
    }
    // For a missing tvMerchantAddress the message ends in ':id/tvMerchantAddress'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
