/*
 * Binds the dialog_im_bottom_action layout, a LinearLayout with description, confirm and cancel
 * TextViews. Inflating goes through bind, which returns a binding only if all three texts are
 * found under the root. Otherwise it throws, naming the first absent id.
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

public final class ImBottomActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvActionCancel;

  @NonNull
  public final TextView tvActionConfirm;

  @NonNull
  public final TextView tvActionDesc;

  public ImBottomActionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvActionCancel,
      @NonNull TextView tvActionConfirm, @NonNull TextView tvActionDesc) {
    this.rootView = rootView;
    this.tvActionCancel = tvActionCancel;
    this.tvActionConfirm = tvActionConfirm;
    this.tvActionDesc = tvActionDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImBottomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attachment happens through addView, so bind
    // always receives the inflated root itself. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_im_bottom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImBottomActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Search order is cancel, confirm, description. A layout missing both confirm and
      // description reports only tvActionConfirm.
      id = R.id.tvActionCancel;
      TextView tvActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCancel == null) {
        break missingId;
      }

      id = R.id.tvActionConfirm;
      TextView tvActionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvActionConfirm == null) {
        break missingId;
      }

      id = R.id.tvActionDesc;
      TextView tvActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDesc == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new ImBottomActionBinding((LinearLayout) rootView, tvActionCancel, tvActionConfirm,
          tvActionDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
