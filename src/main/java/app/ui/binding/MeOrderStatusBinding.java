/*
 * Binds the adapter_me_order_status layout, a LinearLayout root with one ImageView and two
 * TextViews, to typed fields. inflate builds the view tree and delegates to bind. bind can also be
 * called on a root that already exists, and it throws rather than return a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MeOrderStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrderStatusIcon;

  @NonNull
  public final TextView tvOrderStatusCount;

  @NonNull
  public final TextView tvOrderStatusText;

  public MeOrderStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOrderStatusIcon, @NonNull TextView tvOrderStatusCount,
      @NonNull TextView tvOrderStatusText) {
    this.rootView = rootView;
    this.ivOrderStatusIcon = ivOrderStatusIcon;
    this.tvOrderStatusCount = tvOrderStatusCount;
    this.tvOrderStatusText = tvOrderStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets fitting LayoutParams. Adding the root to parent
    // happens separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_me_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeOrderStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run icon, then count, then text. When more than one view is missing, the error
      // names only the first in this order.
      id = R.id.iv_order_status_icon;
      ImageView ivOrderStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOrderStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_order_status_count;
      TextView tvOrderStatusCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusCount == null) {
        break missingId;
      }

      id = R.id.tv_order_status_text;
      TextView tvOrderStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusText == null) {
        break missingId;
      }

      return new MeOrderStatusBinding((LinearLayout) rootView, ivOrderStatusIcon,
          tvOrderStatusCount, tvOrderStatusText);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example a name ending in id/tv_order_status_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
