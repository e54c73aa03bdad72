/*
 * inflate builds the layout unattached, adds its root to the parent when asked, then calls bind.
 * bind finds the confirm button under the root and casts the root to LinearLayout. A missing
 * button ends in a NullPointerException naming its resource id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_password_reset_succeeded: the success notice and the button that
 * leads back to sign-in.
 */
public final class PasswordResetSucceededBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  public PasswordResetSucceededBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordResetSucceededBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordResetSucceededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_password_reset_succeeded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordResetSucceededBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported under its own id.
    int id;
    // break missingId skips the return and drops to the throw below, with id still holding the
    // failed lookup's id.
    missingId: {
      id = R.id.confirmButton;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new PasswordResetSucceededBinding((LinearLayout) rootView, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
