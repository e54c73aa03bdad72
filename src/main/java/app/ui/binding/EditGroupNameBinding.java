/*
 * Binds the group name editing layout: an EditText and a confirm TextView inside a LinearLayout
 * root. Inflating and binding an existing view both end in bind, which fails fast with the name of
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class EditGroupNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvConfirm;

  public EditGroupNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. addView then attaches,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditGroupNameBinding bind(@NonNull View rootView) {
    int id;
    // et_input is checked before tv_confirm, so when both are missing the message names et_input.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new EditGroupNameBinding((LinearLayout) rootView, etInput, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
