/*
 * Binds the reconnecting_dialog layout, a LinearLayout root with one required ImageView found by
 * iv_reconnect. inflate builds the tree, and bind looks up the image, throwing a
 * NullPointerException that names the id if it is absent. The container field is not found by id.
 * It is the root itself, so container and rootView hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ReconnectingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView reconnectIcon;

  /**
   * Argument order puts reconnectIcon before container, the reverse of the field order.
   */
  public ReconnectingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reconnectIcon, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.reconnectIcon = reconnectIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReconnectingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReconnectingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.reconnecting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReconnectingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_reconnect;
      ImageView reconnectIcon = ViewBindings.findChildViewById(rootView, id);
      if (reconnectIcon == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      // The root is passed twice, once as rootView and once as container.
      return new ReconnectingDialogBinding(container, reconnectIcon, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
