package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of fragment_shop_merchant, whose root is a ScrollView.
 */
public final class ShopMerchantBinding implements b_2 {
  @o0_2
  public final ScrollView rootView;

  @o0_2
  public final LinearLayout photosLayout;

  @o0_2
  public final RecyclerView photoList;

  @o0_2
  public final TextView addressText;

  public ShopMerchantBinding(@o0_2 ScrollView rootView, @o0_2 LinearLayout photosLayout,
      @o0_2 RecyclerView photoList, @o0_2 TextView addressText) {
    this.rootView = rootView;
    this.photosLayout = photosLayout;
    this.photoList = photoList;
    this.addressText = addressText;
  }

  @Override
  @o0_2
  public ScrollView getRoot() {
    return rootView;
  }

  @o0_2
  public static ShopMerchantBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ShopMerchantBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_shop_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ShopMerchantBinding bind(@o0_2 View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in field order, so only the first absent id of the three is named.
    missingId: {
      id = R.id.llMerchantPhotos;
      LinearLayout photosLayout = (LinearLayout) c_2.a(rootView, id);
      if (photosLayout == null) {
        break missingId;
      }

      id = R.id.rvMerchantPhotos;
      RecyclerView photoList = (RecyclerView) c_2.a(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.tvMerchantAddress;
      TextView addressText = (TextView) c_2.a(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new ShopMerchantBinding((ScrollView) rootView, photosLayout, photoList, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
