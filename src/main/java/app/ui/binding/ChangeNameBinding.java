/*
 * Binds the app_change_name layout, giving typed access to its input field, back and clear icons,
 * save text and root LinearLayout. inflate builds the view tree and hands it to bind, which looks
 * up each child by id and stops at the first one absent. The binding thus exists only with every
 * field set.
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

public final class ChangeNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText et_input;

  @NonNull
  public final ImageView iv_back;

  @NonNull
  public final ImageView iv_clear_content;

  /**
   * Refers to the same object as rootView, cast from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout mRootLayout;

  @NonNull
  public final TextView tv_save;

  public ChangeNameBinding(@NonNull LinearLayout rootView, @NonNull EditText et_input,
      @NonNull ImageView iv_back, @NonNull ImageView iv_clear_content,
      @NonNull LinearLayout mRootLayout, @NonNull TextView tv_save) {
    this.rootView = rootView;
    this.et_input = et_input;
    this.iv_back = iv_back;
    this.iv_clear_content = iv_clear_content;
    this.mRootLayout = mRootLayout;
    this.tv_save = tv_save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later lets the inflater apply the parent's layout params.
    // With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.app_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeNameBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break jumps past the return with id still naming that view, which the
    // thrown message then reports by resource name.
    missingId: {
      id = R.id.et_input;
      EditText et_input = ViewBindings.findChildViewById(rootView, id);
      if (et_input == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView iv_back = ViewBindings.findChildViewById(rootView, id);
      if (iv_back == null) {
        break missingId;
      }

      id = R.id.iv_clear_content;
      ImageView iv_clear_content = ViewBindings.findChildViewById(rootView, id);
      if (iv_clear_content == null) {
        break missingId;
      }

      // The root needs no lookup, since findChildViewById searches only below it. A root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout mRootLayout = (LinearLayout) rootView;

      id = R.id.tv_save;
      TextView tv_save = ViewBindings.findChildViewById(rootView, id);
      if (tv_save == null) {
        break missingId;
      }

      return new ChangeNameBinding((LinearLayout) rootView, et_input, iv_back, iv_clear_content,
          mRootLayout, tv_save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
