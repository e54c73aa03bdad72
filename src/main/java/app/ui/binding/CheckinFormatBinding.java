/*
 * Binds the check-in format dialog layout: a LinearLayout root holding an EditText, a close image
 * and a text view. Either inflate overload builds the tree and calls bind, which resolves
 * etFormat, ivClose and tvOk in that order and stops at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class CheckinFormatBinding implements ViewBinding {
  public final LinearLayout root;

  public final EditText etFormat;

  public final ImageView ivClose;

  public final TextView tvOk;

  public CheckinFormatBinding(@NonNull LinearLayout root, @NonNull EditText etFormat,
      @NonNull ImageView ivClose, @NonNull TextView tvOk) {
    this.root = root;
    this.etFormat = etFormat;
    this.ivClose = ivClose;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckinFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating means bind always receives the layout's own root; passing
    // true to the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_checkin_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinFormatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etFormat;
      EditText etFormat = ViewBindings.findChildViewById(rootView, id);
      if (etFormat == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The unchecked cast requires the dialog layout's top element to be a LinearLayout; any
      // other type throws ClassCastException here.
      return new CheckinFormatBinding((LinearLayout) rootView, etFormat, ivClose, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
