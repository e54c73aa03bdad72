/*
 * Binds one nearby location row: a LinearLayout root with three TextViews, tvNearbyName,
 * tvNearbyAddress and tvNearbyDistance. The row can be inflated alone, inflated for a parent, or
 * bound to a view that already exists. Each path runs bind, which requires all three ids.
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

public final class NearbyLocationItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvNearbyAddress;

  @NonNull
  public final TextView tvNearbyDistance;

  @NonNull
  public final TextView tvNearbyName;

  public NearbyLocationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNearbyAddress, @NonNull TextView tvNearbyDistance,
      @NonNull TextView tvNearbyName) {
    this.rootView = rootView;
    this.tvNearbyAddress = tvNearbyAddress;
    this.tvNearbyDistance = tvNearbyDistance;
    this.tvNearbyName = tvNearbyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide layout params without attaching. When attachToParent is
    // true, addView attaches the root, and parent must not be null.
    View root = inflater.inflate(R.layout.item_nearby_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyLocationItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go address, distance, name. The first one not found ends the block with id still set
    // to it.
    missingId: {
      id = R.id.tv_nearby_address;
      TextView tvNearbyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyAddress == null) {
        break missingId;
      }

      id = R.id.tv_nearby_distance;
      TextView tvNearbyDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyDistance == null) {
        break missingId;
      }

      id = R.id.tv_nearby_name;
      TextView tvNearbyName = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyName == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast still needs the root to be a
      // LinearLayout.
      return new NearbyLocationItemBinding((LinearLayout) rootView, tvNearbyAddress,
          tvNearbyDistance, tvNearbyName);
    }
    // Example: a row missing tv_nearby_distance passes the address check, breaks at distance, and
    // produces a message naming tv_nearby_distance by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
