/*
 * Binds the app_activity_login layout to typed fields. Its ConstraintLayout root holds a Button,
 * two nested ConstraintLayouts, an EditText, an ImageView and a TextView. Callers either inflate,
 * which creates the view tree and then calls bind, or pass an existing root straight to bind. bind
 * looks up six ids in a fixed order and either returns a binding with every field set or throws,
 * so no instance is built with a field left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextView tvPhoneNumber;

  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull ConstraintLayout clEdit, @NonNull ConstraintLayout clTitle,
      @NonNull EditText etUserId, @NonNull ImageView ivLoginLogo, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.clEdit = clEdit;
    this.clTitle = clTitle;
    this.etUserId = etUserId;
    this.ivLoginLogo = ivLoginLogo;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The inflater then has no container to build
    // LayoutParams for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater create LayoutParams suited to
    // parent for the root.
    View root = inflater.inflate(R.layout.app_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the shared error path below, so
    // one throw covers all six views.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_userId;
      EditText etUserId = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.iv_login_logo;
      ImageView ivLoginLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another type makes bind
      // throw ClassCastException here, after all the lookups have succeeded.
      return new LoginBinding((ConstraintLayout) rootView, btnLogin, clEdit, clTitle, etUserId,
          ivLoginLogo, tvPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
