/*
 * Wraps the activity_forgot_password layout and exposes sixteen of its child views, plus the root,
 * as final typed fields. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, and pass the root to bind. bind looks up every child by id and
 * then either builds the instance or throws, naming the first id it could not find. An instance
 * from bind therefore exists only when all sixteen views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreementCheckBox;

  /**
   * The three input fields are typed as ClearEditText, so the views with ids ctv_code,
   * ctv_password and ctv_phone must be that class. Any other view class there makes bind fail with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final ClearEditText codeEdit;

  @NonNull
  public final ClearEditText passwordEdit;

  @NonNull
  public final ClearEditText phoneEdit;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ShapeableImageView logoImage;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView privacyPolicyUrl;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView serviceAgreementUrl;

  @NonNull
  public final TextView agreementHint;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView verificationCode;

  /**
   * Stores the given references as they are and checks none of them, so an instance built directly
   * skips the presence checks that bind performs.
   */
  public ForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreementCheckBox, @NonNull ClearEditText codeEdit,
      @NonNull ClearEditText passwordEdit, @NonNull ClearEditText phoneEdit,
      @NonNull ImageView backIcon, @NonNull ShapeableImageView logoImage,
      @NonNull LinearLayout agreementLayout, @NonNull LinearLayout codeLayout,
      @NonNull LinearLayout passwordLayout, @NonNull LinearLayout phoneLayout,
      @NonNull TextView privacyPolicyUrl, @NonNull RelativeLayout toolbar,
      @NonNull TextView serviceAgreementUrl, @NonNull TextView agreementHint,
      @NonNull TextView nextButton, @NonNull TextView verificationCode) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.codeEdit = codeEdit;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.backIcon = backIcon;
    this.logoImage = logoImage;
    this.agreementLayout = agreementLayout;
    this.codeLayout = codeLayout;
    this.passwordLayout = passwordLayout;
    this.phoneLayout = phoneLayout;
    this.privacyPolicyUrl = privacyPolicyUrl;
    this.toolbar = toolbar;
    this.serviceAgreementUrl = serviceAgreementUrl;
    this.agreementHint = agreementHint;
    this.nextButton = nextButton;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until the view is later added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the view detached. The returned root is therefore the layout root itself.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // Attaching after inflation keeps bind working on the layout root. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each of the sixteen steps sets id, looks the view up and breaks out on null. A break skips
    // every later lookup and falls through to the throw, with id naming the first absent view. The
    // return inside the block runs only when all lookups succeed.
    missingId: {
      id = R.id.cbRead;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.ctv_code;
      ClearEditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.ctv_password;
      ClearEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.ctv_phone;
      ClearEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivLoginLogo;
      ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.layout_code;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_url;
      TextView privacyPolicyUrl = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyUrl == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.service_agreement_url;
      TextView serviceAgreementUrl = ViewBindings.findChildViewById(rootView, id);
      if (serviceAgreementUrl == null) {
        break missingId;
      }

      id = R.id.tv_agreement_hint;
      TextView agreementHint = ViewBindings.findChildViewById(rootView, id);
      if (agreementHint == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout. Otherwise this cast throws ClassCastException,
      // even though all children were found.
      return new ForgotPasswordBinding((RelativeLayout) rootView, agreementCheckBox, codeEdit,
          passwordEdit, phoneEdit, backIcon, logoImage, agreementLayout, codeLayout, passwordLayout,
          phoneLayout, privacyPolicyUrl, toolbar, serviceAgreementUrl, agreementHint, nextButton,
          verificationCode);
    }
    // The message is built from the resource name of the failed id. For example, if every earlier
    // view is present but tv_next is missing, the message ends in id/tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
