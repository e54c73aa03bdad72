/*
 * Binds the common_dialog_fragment_prevent_cheating_sign_success layout, whose ConstraintLayout
 * root holds one required child, the ImageView at R.id.iv_bg. inflate builds the tree and hands
 * the root to bind, which returns a binding or throws an exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class PreventCheatingSignSuccessDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView bgImage;

  public PreventCheatingSignSuccessDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView bgImage) {
    this.root = root;
    this.bgImage = bgImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreventCheatingSignSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreventCheatingSignSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's own root, then added to
    // parent by hand when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.common_dialog_fragment_prevent_cheating_sign_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreventCheatingSignSuccessDialogBinding bind(@NonNull View rootView) {
    // The looked-up id is kept so that a missing view can be reported by name.
    int id;
    // With only one lookup, a break here can only mean iv_bg is absent, so the message always
    // names that id.
    missingId: {
      id = R.id.iv_bg;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so any other root type throws
      // ClassCastException.
      return new PreventCheatingSignSuccessDialogBinding((ConstraintLayout) rootView, bgImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
