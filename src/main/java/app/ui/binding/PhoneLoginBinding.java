/*
 * Binds the screen layout R.layout.activity_phone_login: a LinearLayout root plus thirty-nine
 * required child views. These include three ClearEditText inputs, a CheckBox, a
 * ShapeableImageView, nested LinearLayout groups, a RelativeLayout, many TextViews and three plain
 * Views. The inflate overloads only create the view tree and hand it to bind, which performs one
 * lookup per field in a fixed order; the binding object exists only if every lookup succeeded.
 * Every field of an instance built through bind is therefore non-null, so any change to ids or
 * view types in the layout must be mirrored in the lookups, the constructor and the field list.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ClearEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneLoginBinding implements ViewBinding {
  /**
   * The same object that getRoot returns. It is the view that inflate created or that was passed
   * to bind, cast to LinearLayout, not a child found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbRead;

  @NonNull
  public final LinearLayout containerFields;

  /**
   * The three input fields are typed as ClearEditText, so the layout must declare that class, or a
   * subclass, at their ids for the casts in bind to succeed.
   */
  @NonNull
  public final ClearEditText ctPhone;

  @NonNull
  public final ClearEditText ctvCode;

  @NonNull
  public final ClearEditText ctvPassword;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the Material ShapeableImageView, a subclass of ImageView, so callers can use its own
   * methods without casting again. A plain ImageView at this id fails the cast in bind.
   */
  @NonNull
  public final ShapeableImageView ivLoginLogo;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final LinearLayout layoutLoginSwitch;

  @NonNull
  public final LinearLayout layoutOptions;

  @NonNull
  public final LinearLayout layoutTabs;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final LinearLayout layoutThirdTitle;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * privacyPolicyUrl and serviceAgreementUrl are held as TextViews. bind only checks that a
   * TextView exists at their ids, not what text it holds.
   */
  @NonNull
  public final TextView privacyPolicyUrl;

  /**
   * rlToolbar is the only RelativeLayout field, so the layout has to keep a RelativeLayout at that
   * id.
   */
  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TextView serviceAgreementUrl;

  @NonNull
  public final LinearLayout tabLogin;

  @NonNull
  public final LinearLayout tabRegister;

  @NonNull
  public final TextView tvAgreementHint;

  @NonNull
  public final TextView tvCodeLabel;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvLogins;

  @NonNull
  public final TextView tvPasswordLabel;

  @NonNull
  public final TextView tvPhoneLabel;

  @NonNull
  public final TextView tvRegisterEntry;

  @NonNull
  public final TextView tvStateTag;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTabLogin;

  @NonNull
  public final TextView tvTabRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * These three fields are declared as plain View, so bind assigns them without a cast and accepts
   * any widget type at their ids.
   */
  @NonNull
  public final View vForgetSeparator;

  @NonNull
  public final View viewIndicatorLogin;

  @NonNull
  public final View viewIndicatorRegister;

  public PhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbRead,
      @NonNull LinearLayout containerFields, @NonNull ClearEditText ctPhone,
      @NonNull ClearEditText ctvCode, @NonNull ClearEditText ctvPassword, @NonNull ImageView ivBack,
      @NonNull ShapeableImageView ivLoginLogo, @NonNull ImageView ivWechat,
      @NonNull LinearLayout layoutAgreement, @NonNull LinearLayout layoutCode,
      @NonNull LinearLayout layoutLoginSwitch, @NonNull LinearLayout layoutOptions,
      @NonNull LinearLayout layoutTabs, @NonNull LinearLayout layoutThird,
      @NonNull LinearLayout layoutThirdTitle, @NonNull LinearLayout layoutWechat,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llPhone,
      @NonNull TextView privacyPolicyUrl, @NonNull RelativeLayout rlToolbar,
      @NonNull TextView serviceAgreementUrl, @NonNull LinearLayout tabLogin,
      @NonNull LinearLayout tabRegister, @NonNull TextView tvAgreementHint,
      @NonNull TextView tvCodeLabel, @NonNull TextView tvForgotPassword, @NonNull TextView tvLogins,
      @NonNull TextView tvPasswordLabel, @NonNull TextView tvPhoneLabel,
      @NonNull TextView tvRegisterEntry, @NonNull TextView tvStateTag, @NonNull TextView tvSubmit,
      @NonNull TextView tvTabLogin, @NonNull TextView tvTabRegister, @NonNull TextView tvTitle,
      @NonNull TextView tvVerificationCode, @NonNull View vForgetSeparator,
      @NonNull View viewIndicatorLogin, @NonNull View viewIndicatorRegister) {
    this.rootView = rootView;
    this.cbRead = cbRead;
    this.containerFields = containerFields;
    this.ctPhone = ctPhone;
    this.ctvCode = ctvCode;
    this.ctvPassword = ctvPassword;
    this.ivBack = ivBack;
    this.ivLoginLogo = ivLoginLogo;
    this.ivWechat = ivWechat;
    this.layoutAgreement = layoutAgreement;
    this.layoutCode = layoutCode;
    this.layoutLoginSwitch = layoutLoginSwitch;
    this.layoutOptions = layoutOptions;
    this.layoutTabs = layoutTabs;
    this.layoutThird = layoutThird;
    this.layoutThirdTitle = layoutThirdTitle;
    this.layoutWechat = layoutWechat;
    this.llPassword = llPassword;
    this.llPhone = llPhone;
    this.privacyPolicyUrl = privacyPolicyUrl;
    this.rlToolbar = rlToolbar;
    this.serviceAgreementUrl = serviceAgreementUrl;
    this.tabLogin = tabLogin;
    this.tabRegister = tabRegister;
    this.tvAgreementHint = tvAgreementHint;
    this.tvCodeLabel = tvCodeLabel;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogins = tvLogins;
    this.tvPasswordLabel = tvPasswordLabel;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvRegisterEntry = tvRegisterEntry;
    this.tvStateTag = tvStateTag;
    this.tvSubmit = tvSubmit;
    this.tvTabLogin = tvTabLogin;
    this.tvTabRegister = tvTabRegister;
    this.tvTitle = tvTitle;
    this.tvVerificationCode = tvVerificationCode;
    this.vForgetSeparator = vForgetSeparator;
    this.viewIndicatorLogin = viewIndicatorLogin;
    this.viewIndicatorRegister = viewIndicatorRegister;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers receive the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. That is the only valid combination
   * without a container, because attaching requires a parent.
   */
  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false because LayoutInflater.inflate returns the parent, not
    // the inflated root, when it attaches. Keeping it false guarantees that bind receives the
    // layout's own root, which it casts to LinearLayout; attachment, if requested, happens in the
    // next step.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Because it is assigned before each lookup, its value
    // at a break is the id that was not found.
    int id;
    // Breaking out of this block skips the return and lands on the error path below, so one label
    // serves all thirty-nine lookups.
    missingId: {
      // Lookups run in constructor-parameter order, and only the first missing id is reported. If
      // both R.id.cbRead and R.id.ct_phone were absent, the message would name only the cbRead
      // entry.
      id = R.id.cbRead;
      CheckBox cbRead = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbRead == null) {
        break missingId;
      }

      id = R.id.container_fields;
      LinearLayout containerFields = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerFields == null) {
        break missingId;
      }

      id = R.id.ct_phone;
      ClearEditText ctPhone = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (ctPhone == null) {
        break missingId;
      }

      id = R.id.ctv_code;
      ClearEditText ctvCode = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (ctvCode == null) {
        break missingId;
      }

      id = R.id.ctv_password;
      ClearEditText ctvPassword = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (ctvPassword == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLoginLogo;
      // The cast happens as part of the lookup, so a view of another class at this id throws
      // ClassCastException immediately and the remaining lookups never run.
      ShapeableImageView ivLoginLogo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_code;
      LinearLayout layoutCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_login_switch;
      LinearLayout layoutLoginSwitch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginSwitch == null) {
        break missingId;
      }

      id = R.id.layout_options;
      LinearLayout layoutOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = R.id.layout_tabs;
      LinearLayout layoutTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.layout_third;
      LinearLayout layoutThird = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = R.id.layout_third_title;
      LinearLayout layoutThirdTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdTitle == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      LinearLayout layoutWechat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayout llPassword = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.privacy_policy_url;
      TextView privacyPolicyUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyUrl == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.service_agreement_url;
      TextView serviceAgreementUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceAgreementUrl == null) {
        break missingId;
      }

      id = R.id.tab_login;
      LinearLayout tabLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLogin == null) {
        break missingId;
      }

      id = R.id.tab_register;
      LinearLayout tabRegister = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabRegister == null) {
        break missingId;
      }

      id = R.id.tv_agreement_hint;
      TextView tvAgreementHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementHint == null) {
        break missingId;
      }

      id = R.id.tv_code_label;
      TextView tvCodeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_logins;
      TextView tvLogins = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogins == null) {
        break missingId;
      }

      id = R.id.tv_password_label;
      TextView tvPasswordLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLabel == null) {
        break missingId;
      }

      id = R.id.tv_phone_label;
      TextView tvPhoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_register_entry;
      TextView tvRegisterEntry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterEntry == null) {
        break missingId;
      }

      id = R.id.tv_state_tag;
      TextView tvStateTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStateTag == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_tab_login;
      TextView tvTabLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTabLogin == null) {
        break missingId;
      }

      id = R.id.tv_tab_register;
      TextView tvTabRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTabRegister == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      id = R.id.vForgetSeparator;
      // No cast is needed because the field type is View; only the presence of these last three
      // views is checked.
      View vForgetSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vForgetSeparator == null) {
        break missingId;
      }

      id = R.id.view_indicator_login;
      View viewIndicatorLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorLogin == null) {
        break missingId;
      }

      id = R.id.view_indicator_register;
      View viewIndicatorRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorRegister == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind also fails with ClassCastException if the
      // view handed to it is not a LinearLayout, even when every child is present.
      return new PhoneLoginBinding((LinearLayout) rootView, cbRead, containerFields, ctPhone,
          ctvCode, ctvPassword, ivBack, ivLoginLogo, ivWechat, layoutAgreement, layoutCode,
          layoutLoginSwitch, layoutOptions, layoutTabs, layoutThird, layoutThirdTitle, layoutWechat,
          llPassword, llPhone, privacyPolicyUrl, rlToolbar, serviceAgreementUrl, tabLogin,
          tabRegister, tvAgreementHint, tvCodeLabel, tvForgotPassword, tvLogins, tvPasswordLabel,
          tvPhoneLabel, tvRegisterEntry, tvStateTag, tvSubmit, tvTabLogin, tvTabRegister, tvTitle,
          tvVerificationCode, vForgetSeparator, viewIndicatorLogin, viewIndicatorRegister);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the message is
    // readable; it runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so callers that want to survive a layout
    // mismatch must catch that type; no binding is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
