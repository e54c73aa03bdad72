/*
 * Binds a confirm dialog made of a LinearLayout root with title, message, OK and cancel text
 * views. inflate creates the tree, attaches it only when asked, then calls bind. bind fetches the
 * four text views by ID in the order cancel, message, OK, title. If more than one is absent, the
 * NullPointerException names only the first in that order.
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

public final class ImConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirmCancel;

  @NonNull
  public final TextView tvConfirmMessage;

  @NonNull
  public final TextView tvConfirmOk;

  @NonNull
  public final TextView tvConfirmTitle;

  public ImConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfirmCancel, @NonNull TextView tvConfirmMessage,
      @NonNull TextView tvConfirmOk, @NonNull TextView tvConfirmTitle) {
    this.rootView = rootView;
    this.tvConfirmCancel = tvConfirmCancel;
    this.tvConfirmMessage = tvConfirmMessage;
    this.tvConfirmOk = tvConfirmOk;
    this.tvConfirmTitle = tvConfirmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the layout file are not resolved
   * against any container. Callers that need them use the three-argument overload.
   */
  @NonNull
  public static ImConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_im_confirm, parent, false);
    // Attaches only on request; with parent null and attachToParent true, this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvConfirmCancel;
      TextView tvConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirmMessage;
      TextView tvConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmMessage == null) {
        break missingId;
      }

      id = R.id.tvConfirmOk;
      TextView tvConfirmOk = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmOk == null) {
        break missingId;
      }

      id = R.id.tvConfirmTitle;
      TextView tvConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      // All four view arguments are TextView, so swapping two would still compile yet bind, say,
      // cancel to the OK field. Keep them in constructor parameter order.
      return new ImConfirmDialogBinding((LinearLayout) rootView, tvConfirmCancel, tvConfirmMessage,
          tvConfirmOk, tvConfirmTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
