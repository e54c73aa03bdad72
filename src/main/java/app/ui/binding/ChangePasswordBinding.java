/*
 * Binds the change password screen. inflate builds the tree and passes the root to bind, which
 * fetches two ClearEditText password fields, a back ImageView, a RelativeLayout toolbar and a next
 * TextView by ID, then wraps them with the RelativeLayout root. Lookups run in a fixed order, and
 * the first one that returns null ends the search. Only that view's resource name appears in the
 * thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ClearEditText ctVerifyPassword;

  @NonNull
  public final ClearEditText ctvPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView tvNext;

  public ChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText ctVerifyPassword, @NonNull ClearEditText ctvPassword,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlToolbar, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ctVerifyPassword = ctVerifyPassword;
    this.ctvPassword = ctvPassword;
    this.ivBack = ivBack;
    this.rlToolbar = rlToolbar;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here, and attachment happens through
    // addView. Passing attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ct_verify_password;
      ClearEditText ctVerifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ctVerifyPassword == null) {
        break missingId;
      }

      id = R.id.ctv_password;
      ClearEditText ctvPassword = ViewBindings.findChildViewById(rootView, id);
      if (ctvPassword == null) {
        break missingId;
      }

      // These IDs must match the layout exactly. ivBack and rlToolbar are camelCase, unlike the
      // snake_case IDs around them.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds. A root of another
      // type therefore fails with ClassCastException here, not at the start.
      return new ChangePasswordBinding((RelativeLayout) rootView, ctVerifyPassword, ctvPassword,
          ivBack, rlToolbar, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
