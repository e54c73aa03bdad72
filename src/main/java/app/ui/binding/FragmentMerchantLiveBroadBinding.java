/*
 * Inflates the fragment_merchantlivebroad layout or wraps an existing one, and keeps typed
 * references to its root LinearLayout, a ShapeImageView and three TextViews. Both inflate paths
 * end in bind, which looks up the four children by id in turn. bind returns a filled binding or
 * throws naming the first id it could not find.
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

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class FragmentMerchantLiveBroadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView ivLogo;

  @NonNull
  public final TextView tvFollowTotal;

  @NonNull
  public final TextView tvGoLive;

  @NonNull
  public final TextView tvName;

  public FragmentMerchantLiveBroadBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivLogo, @NonNull TextView tvFollowTotal,
      @NonNull TextView tvGoLive, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvFollowTotal = tvFollowTotal;
    this.tvGoLive = tvGoLive;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantLiveBroadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantLiveBroadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_merchantlivebroad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantLiveBroadBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The ids here are snake_case (iv_logo, tv_followTotal, tv_go_live, tv_name) while the
      // fields are camelCase, so the lookups must use the id names from the XML, not the field
      // names.
      id = R.id.iv_logo;
      ShapeImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_followTotal;
      TextView tvFollowTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTotal == null) {
        break missingId;
      }

      id = R.id.tv_go_live;
      TextView tvGoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLive == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so bind fails with ClassCastException if the layout's top
      // element is another type.
      return new FragmentMerchantLiveBroadBinding((LinearLayout) rootView, ivLogo, tvFollowTotal,
          tvGoLive, tvName);
    }
    // id holds the id whose lookup broke out; for example, a missing tv_go_live gives a message
    // ending in id/tv_go_live.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
