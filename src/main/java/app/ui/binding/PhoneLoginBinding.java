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
import com.renvodex.mi.R.ViewIds;
import com.renvodex.mi.core.widget.ClearEditText;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Holds the views of activity_phone_login, looked up once in bind. bind throws unless all 40 views
 * are found, so every field is non-null once built. The fields are final, so if the view tree is
 * replaced, a new binding must be created.
 */
public final class PhoneLoginBinding implements b_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final CheckBox cbRead;

  @o0_2
  public final LinearLayout containerFields;

  @o0_2
  public final ClearEditText ctPhone;

  @o0_2
  public final ClearEditText ctvCode;

  @o0_2
  public final ClearEditText ctvPassword;

  @o0_2
  public final ImageView ivBack;

  @o0_2
  public final ShapeableImageView ivLoginLogo;

  @o0_2
  public final ImageView ivWechat;

  @o0_2
  public final LinearLayout layoutAgreement;

  @o0_2
  public final LinearLayout layoutCode;

  @o0_2
  public final LinearLayout layoutLoginSwitch;

  @o0_2
  public final LinearLayout layoutOptions;

  @o0_2
  public final LinearLayout layoutTabs;

  @o0_2
  public final LinearLayout layoutThird;

  @o0_2
  public final LinearLayout layoutThirdTitle;

  @o0_2
  public final LinearLayout layoutWechat;

  @o0_2
  public final LinearLayout llPassword;

  @o0_2
  public final LinearLayout llPhone;

  @o0_2
  public final TextView privacyPolicyUrl;

  @o0_2
  public final RelativeLayout rlToolbar;

  @o0_2
  public final TextView serviceAgreementUrl;

  @o0_2
  public final LinearLayout tabLogin;

  @o0_2
  public final LinearLayout tabRegister;

  @o0_2
  public final TextView tvAgreementHint;

  @o0_2
  public final TextView tvCodeLabel;

  @o0_2
  public final TextView tvForgotPassword;

  @o0_2
  public final TextView tvLogins;

  @o0_2
  public final TextView tvPasswordLabel;

  @o0_2
  public final TextView tvPhoneLabel;

  @o0_2
  public final TextView tvRegisterEntry;

  @o0_2
  public final TextView tvStateTag;

  @o0_2
  public final TextView tvSubmit;

  @o0_2
  public final TextView tvTabLogin;

  @o0_2
  public final TextView tvTabRegister;

  @o0_2
  public final TextView tvTitle;

  @o0_2
  public final TextView tvVerificationCode;

  @o0_2
  public final View vForgetSeparator;

  @o0_2
  public final View viewIndicatorLogin;

  @o0_2
  public final View viewIndicatorRegister;

  /**
   * Stores the references without checking them. Only bind guarantees that each view was found in
   * the same tree as rootView.
   */
  public PhoneLoginBinding(@o0_2 LinearLayout rootView, @o0_2 CheckBox cbRead,
      @o0_2 LinearLayout containerFields, @o0_2 ClearEditText ctPhone,
      @o0_2 ClearEditText ctvCode, @o0_2 ClearEditText ctvPassword, @o0_2 ImageView ivBack,
      @o0_2 ShapeableImageView ivLoginLogo, @o0_2 ImageView ivWechat,
      @o0_2 LinearLayout layoutAgreement, @o0_2 LinearLayout layoutCode,
      @o0_2 LinearLayout layoutLoginSwitch, @o0_2 LinearLayout layoutOptions,
      @o0_2 LinearLayout layoutTabs, @o0_2 LinearLayout layoutThird,
      @o0_2 LinearLayout layoutThirdTitle, @o0_2 LinearLayout layoutWechat,
      @o0_2 LinearLayout llPassword, @o0_2 LinearLayout llPhone,
      @o0_2 TextView privacyPolicyUrl, @o0_2 RelativeLayout rlToolbar,
      @o0_2 TextView serviceAgreementUrl, @o0_2 LinearLayout tabLogin,
      @o0_2 LinearLayout tabRegister, @o0_2 TextView tvAgreementHint,
      @o0_2 TextView tvCodeLabel, @o0_2 TextView tvForgotPassword, @o0_2 TextView tvLogins,
      @o0_2 TextView tvPasswordLabel, @o0_2 TextView tvPhoneLabel,
      @o0_2 TextView tvRegisterEntry, @o0_2 TextView tvStateTag, @o0_2 TextView tvSubmit,
      @o0_2 TextView tvTabLogin, @o0_2 TextView tvTabRegister, @o0_2 TextView tvTitle,
      @o0_2 TextView tvVerificationCode, @o0_2 View vForgetSeparator,
      @o0_2 View viewIndicatorLogin, @o0_2 View viewIndicatorRegister) {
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

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static PhoneLoginBinding inflate(@o0_2 LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent. Whoever attaches it
    // later has to supply them.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static PhoneLoginBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes resolve against it, and false keeps
    // inflate from attaching it. With true, inflate would return the parent instead of the layout
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException after
    // inflation has already been done.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static PhoneLoginBinding bind(@o0_2 View rootView) {
    int id;
    // Each step stores its ID in id before the null check. The first null leaves the block with id
    // still naming that view, so when several views are missing only the first one in this order
    // is reported.
    missingId: {
      id = ViewIds.cbRead;
      // Each cast must match the class the layout declares for that ID, or a subclass of it. A
      // mismatch throws ClassCastException rather than the missing-view error below.
      CheckBox cbRead = (CheckBox) c_2.a(rootView, id);
      if (cbRead == null) {
        break missingId;
      }

      id = ViewIds.container_fields;
      LinearLayout containerFields = (LinearLayout) c_2.a(rootView, id);
      if (containerFields == null) {
        break missingId;
      }

      id = ViewIds.ct_phone;
      ClearEditText ctPhone = (ClearEditText) c_2.a(rootView, id);
      if (ctPhone == null) {
        break missingId;
      }

      id = ViewIds.ctv_code;
      ClearEditText ctvCode = (ClearEditText) c_2.a(rootView, id);
      if (ctvCode == null) {
        break missingId;
      }

      id = ViewIds.ctv_password;
      ClearEditText ctvPassword = (ClearEditText) c_2.a(rootView, id);
      if (ctvPassword == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      ImageView ivBack = (ImageView) c_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivLoginLogo;
      ShapeableImageView ivLoginLogo = (ShapeableImageView) c_2.a(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = ViewIds.iv_wechat;
      ImageView ivWechat = (ImageView) c_2.a(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = ViewIds.layout_agreement;
      LinearLayout layoutAgreement = (LinearLayout) c_2.a(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = ViewIds.layout_code;
      LinearLayout layoutCode = (LinearLayout) c_2.a(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = ViewIds.layout_login_switch;
      LinearLayout layoutLoginSwitch = (LinearLayout) c_2.a(rootView, id);
      if (layoutLoginSwitch == null) {
        break missingId;
      }

      id = ViewIds.layout_options;
      LinearLayout layoutOptions = (LinearLayout) c_2.a(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = ViewIds.layout_tabs;
      LinearLayout layoutTabs = (LinearLayout) c_2.a(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = ViewIds.layout_third;
      LinearLayout layoutThird = (LinearLayout) c_2.a(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = ViewIds.layout_third_title;
      LinearLayout layoutThirdTitle = (LinearLayout) c_2.a(rootView, id);
      if (layoutThirdTitle == null) {
        break missingId;
      }

      id = ViewIds.layout_wechat;
      LinearLayout layoutWechat = (LinearLayout) c_2.a(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = ViewIds.llPassword;
      LinearLayout llPassword = (LinearLayout) c_2.a(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = ViewIds.llPhone;
      LinearLayout llPhone = (LinearLayout) c_2.a(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = ViewIds.privacy_policy_url;
      TextView privacyPolicyUrl = (TextView) c_2.a(rootView, id);
      if (privacyPolicyUrl == null) {
        break missingId;
      }

      id = ViewIds.rlToolbar;
      RelativeLayout rlToolbar = (RelativeLayout) c_2.a(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = ViewIds.service_agreement_url;
      TextView serviceAgreementUrl = (TextView) c_2.a(rootView, id);
      if (serviceAgreementUrl == null) {
        break missingId;
      }

      id = ViewIds.tab_login;
      LinearLayout tabLogin = (LinearLayout) c_2.a(rootView, id);
      if (tabLogin == null) {
        break missingId;
      }

      id = ViewIds.tab_register;
      LinearLayout tabRegister = (LinearLayout) c_2.a(rootView, id);
      if (tabRegister == null) {
        break missingId;
      }

      id = ViewIds.tv_agreement_hint;
      TextView tvAgreementHint = (TextView) c_2.a(rootView, id);
      if (tvAgreementHint == null) {
        break missingId;
      }

      id = ViewIds.tv_code_label;
      TextView tvCodeLabel = (TextView) c_2.a(rootView, id);
      if (tvCodeLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_forgot_password;
      TextView tvForgotPassword = (TextView) c_2.a(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = ViewIds.tv_logins;
      TextView tvLogins = (TextView) c_2.a(rootView, id);
      if (tvLogins == null) {
        break missingId;
      }

      id = ViewIds.tv_password_label;
      TextView tvPasswordLabel = (TextView) c_2.a(rootView, id);
      if (tvPasswordLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_phone_label;
      TextView tvPhoneLabel = (TextView) c_2.a(rootView, id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = ViewIds.tv_register_entry;
      TextView tvRegisterEntry = (TextView) c_2.a(rootView, id);
      if (tvRegisterEntry == null) {
        break missingId;
      }

      id = ViewIds.tv_state_tag;
      TextView tvStateTag = (TextView) c_2.a(rootView, id);
      if (tvStateTag == null) {
        break missingId;
      }

      id = ViewIds.tv_submit;
      TextView tvSubmit = (TextView) c_2.a(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_login;
      TextView tvTabLogin = (TextView) c_2.a(rootView, id);
      if (tvTabLogin == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_register;
      TextView tvTabRegister = (TextView) c_2.a(rootView, id);
      if (tvTabRegister == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = (TextView) c_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_verification_code;
      TextView tvVerificationCode = (TextView) c_2.a(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // These three lookups are not cast, so any View type in the layout satisfies them.
      id = ViewIds.vForgetSeparator;
      View vForgetSeparator = c_2.a(rootView, id);
      if (vForgetSeparator == null) {
        break missingId;
      }

      id = ViewIds.view_indicator_login;
      View viewIndicatorLogin = c_2.a(rootView, id);
      if (viewIndicatorLogin == null) {
        break missingId;
      }

      id = ViewIds.view_indicator_register;
      View viewIndicatorRegister = c_2.a(rootView, id);
      if (viewIndicatorRegister == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Binding any other root throws
      // ClassCastException even when every ID was found.
      return new PhoneLoginBinding((LinearLayout) rootView, cbRead, containerFields, ctPhone,
          ctvCode, ctvPassword, ivBack, ivLoginLogo, ivWechat, layoutAgreement, layoutCode,
          layoutLoginSwitch, layoutOptions, layoutTabs, layoutThird, layoutThirdTitle, layoutWechat,
          llPassword, llPhone, privacyPolicyUrl, rlToolbar, serviceAgreementUrl, tabLogin,
          tabRegister, tvAgreementHint, tvCodeLabel, tvForgotPassword, tvLogins, tvPasswordLabel,
          tvPhoneLabel, tvRegisterEntry, tvStateTag, tvSubmit, tvTabLogin, tvTabRegister, tvTitle,
          tvVerificationCode, vForgetSeparator, viewIndicatorLogin, viewIndicatorRegister);
    }
    // getResourceName returns "package:type/entry", for example "…:id/ct_phone". The message
    // therefore names the layout ID, not the field.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception. Both inflate overloads pass it through to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
