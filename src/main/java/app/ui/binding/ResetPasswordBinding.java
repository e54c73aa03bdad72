/*
 * Binds the password reset screen. It holds a RelativeLayout root, two ClearEditText inputs, a
 * LinearLayout at llPhone, a text view and two plain Views. bind resolves the six children in
 * order and throws a NullPointerException with the resource name of the first missing id, so any
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

/** View binding for {@code activity_reset_password.xml}. */
public final class ResetPasswordBinding implements ViewBinding {
  @NonNull public final RelativeLayout root;

  /**
   * Both password fields are typed ClearEditText, so the layout has to declare that class at both
   * ids. A plain EditText there fails the assignment with ClassCastException.
   */
  @NonNull public final ClearEditText verifyPassword;

  @NonNull public final ClearEditText password;

  @NonNull public final LinearLayout phoneLayout;

  @NonNull public final TextView next;

  @NonNull public final View line1;

  @NonNull public final View line2;

  public ResetPasswordBinding(
      @NonNull RelativeLayout root,
      @NonNull ClearEditText verifyPassword,
      @NonNull ClearEditText password,
      @NonNull LinearLayout phoneLayout,
      @NonNull TextView next,
      @NonNull View line1,
      @NonNull View line2) {
    this.root = root;
    this.verifyPassword = verifyPassword;
    this.password = password;
    this.phoneLayout = phoneLayout;
    this.next = next;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than the parent. The
    // optional add follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // The two password ids differ in prefix, ct_verify_password and ctv_password, and each must
    // match the layout exactly.
    int id = R.id.ct_verify_password;
    ClearEditText verifyPassword = ViewBindings.findChildViewById(rootView, id);
    if (verifyPassword == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.ctv_password;
    ClearEditText password = ViewBindings.findChildViewById(rootView, id);
    if (password == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // Lookups are ordered, so when several ids are absent the exception reports only the first one
    // reached.
    id = R.id.llPhone;
    LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
    if (phoneLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.tv_next;
    TextView next = ViewBindings.findChildViewById(rootView, id);
    if (next == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.vw1;
    View line1 = ViewBindings.findChildViewById(rootView, id);
    if (line1 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    id = R.id.vw2;
    // Like line1, line2 is a plain View, so any widget type at vw2 binds without a cast error.
    View line2 = ViewBindings.findChildViewById(rootView, id);
    if (line2 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    // verifyPassword precedes password here and in the constructor. Both are ClearEditText, so
    // swapping them compiles and would silently exchange the fields. The cast requires a
    // RelativeLayout root.
    return new ResetPasswordBinding(
        (RelativeLayout) rootView, verifyPassword, password, phoneLayout, next, line1, line2);
  }
}
