/*
 * Runs one login screen with three forms (password login, SMS-code login and registration);
 * setLoginMode lays out the fields and the submit button dispatches by the current mode. Each
 * submit checks its inputs, sets loginInProgress to block repeats, and observes LiveData from
 * UserViewModel whose success ends in LoginResultHandler; a successful registration logs in with
 * the same phone and password. WeChat login trades an app code with the server and may divert to a
 * phone-binding screen whose OK result retries. One-click login starts unless an extra skips it,
 * and the SMS button runs a 60-second Handler countdown.
 */
package com.renvodex.mi.auth.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.account.AccountSwitchManager;
import app.account.SessionControllerHolder;
import app.account.SwitchAccount;
import app.network.ApiUrls;
import app.ui.binding.PhoneLoginBinding;
import app.wechat.WeChatManager;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.Logger;
import com.renvodex.mi.core.utils.PhoneUtils;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.im.entity.ImUserInfoEntity;
import com.renvodex.mi.live.service.IMLoginHelper;

import androidx.core.content.ContextCompat;

public class PhoneLoginActivity extends ActivityBase<PhoneLoginBinding> {
    private static final String PAGE = "PhoneLogin";
    /**
     * Request code that onActivityResult matches for the WeChat phone-binding screen.
     */
    public static final int REQUEST_CODE_WECHAT_BIND = 1001;
    @Deprecated
    public static final String EXTRA_NO_AUTO_FALLBACK = "extra_no_auto_fallback";
    @Deprecated
    public static final String EXTRA_FROM_ONE_CLICK = "extra_from_one_click";
    /**
     * When true, startOneClickHelper returns without creating the controller; initData sets it
     * itself before starting WeChat login.
     */
    public static final String EXTRA_SKIP_ONE_CLICK = "extra_skip_one_click";
    /**
     * Marks a launch for switching accounts: it forces the back button on and lets finishLoginFlow
     * restore the previous account.
     */
    public static final String EXTRA_ACCOUNT_SWITCH_LOGIN = "extra_account_switch_login";
    public static final String EXTRA_PREVIOUS_ACCOUNT_KEY = "extra_previous_account_key";
    /**
     * Read once in initData: "register" and "code" select those forms, and any other value or no
     * extra selects password login.
     */
    public static final String EXTRA_INITIAL_LOGIN_MODE = "extra_initial_login_mode";
    /**
     * Key looked up through AccountSwitchManager; a found account with a phone prefills the phone
     * field instead of the cached number.
     */
    public static final String EXTRA_RELOGIN_ACCOUNT_KEY = "extra_relogin_account_key";
    public static final String REGISTER_MODE_VALUE = "register";
    public static final String CODE_MODE_VALUE = "code";
    public static final String PASSWORD_MODE_VALUE = "password";
    /**
     * Not read here except to forward it unchanged to the phone-binding screen.
     */
    public static final String EXTRA_RETURN_TARGET_TAB = "extra_return_target_tab";
    /**
     * When true, initData ticks the agreement box and starts WeChat login at once instead of
     * one-click login.
     */
    public static final String EXTRA_START_WECHAT = "extra_start_wechat";

    public UserViewModel loginViewModel;
    public OneClickLoginController oneClickHelper;
    /**
     * Handler and runnable are made lazily on the first countdown and then reused; both must be
     * non-null for resetSendCodeButton and onDestroy to remove pending ticks.
     */
    public Handler countdownHandler;
    public Runnable countdownRunnable;
    /**
     * Seconds left on the SMS button; set back to 60 whenever the countdown is reset or a new code
     * is confirmed sent.
     */
    public int countdownSeconds = 60;
    /**
     * True from startCountdown until resetSendCodeButton; together with codeSending it keeps the
     * send button disabled.
     */
    private boolean countdownRunning;

    /**
     * Set just before an SMS request and cleared first thing in handleSendCodeResponse, whatever
     * the result.
     */
    public boolean codeSending;
    /**
     * Blocks repeat password, code and register submits; every handler path for those requests has
     * to clear it, or the submit button stays disabled.
     */
    public boolean loginInProgress;

    public String savedAccount;
    public String savedCipher;
    public String savedPrivacyAgreement;
    /**
     * Current form; setLoginMode is the only writer, and the send button and submit dispatch both
     * read it.
     */
    public LoginMode loginMode = LoginMode.PASSWORD_LOGIN;
    // Mode restored when leaving the registration form
    public LoginMode lastNonRegisterMode = LoginMode.PASSWORD_LOGIN;

    @Override
    public PhoneLoginBinding initBinding() {
        return PhoneLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public boolean useImmersiveMode() {
        return false;
    }

    /**
     * Loads cached values into fields only; initData later applies them to the views.
     */
    @Override
    public void initView() {
        loginViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        savedAccount = CacheUtils.get("AccountNumber", String.class);
        // getStringExtra gives null when the extra is absent; only a found account with a
        // non-empty phone replaces the cached number.
        SwitchAccount reloginAccount = AccountSwitchManager.findAccount(getIntent().getStringExtra(EXTRA_RELOGIN_ACCOUNT_KEY));
        if (reloginAccount != null && !TextUtils.isEmpty(reloginAccount.getPhone())) {
            savedAccount = reloginAccount.getPhone();
        }
        savedCipher = CacheUtils.get("Cipher", String.class);
        savedPrivacyAgreement = CacheUtils.get("PrivacyAgreement", String.class);
    }

    /**
     * Order here is fill saved values, wire listeners, apply the initial form, then start either
     * WeChat or one-click login, so the form is laid out before either flow can change it.
     */
    @Override
    public void initData() {
        if (!TextUtils.isEmpty(savedAccount)) {
            getBinding().ctPhone.setText(savedAccount);
        }
        if (!TextUtils.isEmpty(savedCipher)) {
            getBinding().ctvPassword.setText(savedCipher);
        }

        if (!TextUtils.isEmpty(savedPrivacyAgreement)) {
            // Only the stored value "1" ticks the box; the listener below writes "1" or "0" on
            // every change, including the programmatic ticks made before WeChat login.
            if (savedPrivacyAgreement.equals("1")) {
                getBinding().cbRead.setChecked(true);
            }
        }

        getBinding().serviceAgreementUrl.setOnClickListener(this::openServiceAgreement);
        getBinding().privacyPolicyUrl.setOnClickListener(this::openPrivacyPolicy);
        getBinding().cbRead.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CacheUtils.put("PrivacyAgreement", isChecked ? "1" : "0");
        });
        getBinding().tvAgreementHint.setOnClickListener(this::toggleAgreement);
        getBinding().tabLogin.setOnClickListener(this::onRegisterBackClicked);
        getBinding().tabRegister.setOnClickListener(this::openRegister);
        getBinding().tvSubmit.setOnClickListener(this::onLoginClicked);
        getBinding().ivWechat.setOnClickListener(this::onWechatClicked);
        getBinding().tvLogins.setOnClickListener(this::toggleLoginMode);
        getBinding().tvRegisterEntry.setOnClickListener(this::openRegisterFromCode);
        getBinding().tvForgotPassword.setOnClickListener(this::openForgotPassword);
        getBinding().ivBack.setOnClickListener(this::onBackClicked);
        getBinding().tvVerificationCode.setOnClickListener(this::onSendCodeClicked);

        bindFocusListeners();

        // Anything other than the two known values, including null, falls through to password
        // login.
        String initialLoginMode = getIntent().getStringExtra(EXTRA_INITIAL_LOGIN_MODE);
        if (REGISTER_MODE_VALUE.equals(initialLoginMode)) {
            setLoginMode(LoginMode.REGISTER);
        } else if (CODE_MODE_VALUE.equals(initialLoginMode)) {
            setLoginMode(LoginMode.CODE_LOGIN);
        } else {
            setLoginMode(LoginMode.PASSWORD_LOGIN);
        }

        if (getIntent().getBooleanExtra(EXTRA_START_WECHAT, false)) {
            getBinding().cbRead.setChecked(true);
            // Writing the skip flag into the intent keeps startOneClickHelper from opening
            // one-click login if it is called later for this intent.
            getIntent().putExtra(EXTRA_SKIP_ONE_CLICK, true);
            startWechatLogin();
        } else {
            startOneClickHelper();
        }
    }

    /**
     * Mirrors each field's focus into its container's selected state so the container can be
     * styled while the field is focused.
     */
    public final void bindFocusListeners() {
        getBinding().ctPhone.setOnFocusChangeListener((view, focused) -> {
            getBinding().llPhone.setSelected(focused);
        });
        getBinding().ctvCode.setOnFocusChangeListener((view, focused) -> {
            getBinding().layoutCode.setSelected(focused);
        });
        getBinding().ctvPassword.setOnFocusChangeListener((view, focused) -> {
            getBinding().llPassword.setSelected(focused);
        });
    }

    /**
     * Opens the service agreement page in the in-app web view; the privacy policy handler below
     * does the same with its own URL and title.
     */
    public final void openServiceAgreement(View view) {
        Logger.debug(PAGE, "serviceAgreement clicked");
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_rule_url", ApiUrls.activityRule5);
        intent.putExtra("extra_title", getResources().getString(R.string.service_agreement_title));
        startActivity(intent);
    }

    public final void openPrivacyPolicy(View view) {
        Logger.debug(PAGE, "privacyPolicy clicked");
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_rule_url", ApiUrls.activityRule6);
        intent.putExtra("extra_title", getResources().getString(R.string.privacy_policy_title));
        startActivity(intent);
    }

    public final void openForgotPassword(View view) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    public final void onBackClicked(View view) {
        handleBackPressed();
    }

    /**
     * Password mode has no code field, so the request is refused with a toast; updateSendButton
     * also disables the button in that mode.
     */
    public final void onSendCodeClicked(View view) {
        if (loginMode == LoginMode.PASSWORD_LOGIN) {
            Toast.makeText(this, "请切换到验证码登录或注册后再获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        sendVerificationCode();
    }

    public final void toggleAgreement(View view) {
        getBinding().cbRead.setChecked(!getBinding().cbRead.isChecked());
    }

    /**
     * Acts only when leaving registration; in password or code mode tapping the login tab does
     * nothing.
     */
    public final void onRegisterBackClicked(View view) {
        if (loginMode == LoginMode.REGISTER) {
            setLoginMode(lastNonRegisterMode);
        }
    }

    public final void openRegister(View view) {
        setLoginMode(LoginMode.REGISTER);
    }

    /**
     * Every submit needs the agreement box ticked, and dispatchLoginMode then picks the request
     * from the current form.
     */
    public final void onLoginClicked(View view) {
        if (!isAgreementChecked()) {
            Toast.makeText(this, "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        dispatchLoginMode();
    }

    public final void onWechatClicked(View view) {
        if (!isAgreementChecked()) {
            Toast.makeText(this, "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        startWechatLogin();
    }

    /**
     * Switches only between password and code login; in register mode the toggle is hidden and
     * this does nothing.
     */
    public final void toggleLoginMode(View view) {
        if (loginMode == LoginMode.PASSWORD_LOGIN) {
            setLoginMode(LoginMode.CODE_LOGIN);
        } else if (loginMode == LoginMode.CODE_LOGIN) {
            setLoginMode(LoginMode.PASSWORD_LOGIN);
        }
    }

    public final void openRegisterFromCode(View view) {
        setLoginMode(LoginMode.REGISTER);
    }

    /**
     * Recomputes every view from the mode alone, so calling it again with the same mode is
     * harmless. Example: REGISTER shows both code and password fields, hides the options row,
     * register entry, third-party title and forgot-password link, and always shows back;
     * CODE_LOGIN shows only the code field and the password toggle text.
     */
    public final void setLoginMode(LoginMode mode) {
        loginMode = mode;
        // Remembering the last non-register form lets back and the login tab return from
        // registration to where the user came from.
        if (mode != LoginMode.REGISTER) {
            lastNonRegisterMode = mode;
        }
        boolean isRegister = mode == LoginMode.REGISTER;
        boolean isCodeLogin = mode == LoginMode.CODE_LOGIN;
        boolean showPassword = mode == LoginMode.PASSWORD_LOGIN || isRegister;

        getBinding().layoutCode.setVisibility(isCodeLogin || isRegister ? View.VISIBLE : View.GONE);
        getBinding().llPassword.setVisibility(showPassword ? View.VISIBLE : View.GONE);
        getBinding().tvCodeLabel.setVisibility(isCodeLogin || isRegister ? View.VISIBLE : View.GONE);
        getBinding().tvPasswordLabel.setVisibility(showPassword ? View.VISIBLE : View.GONE);

        getBinding().layoutOptions.setVisibility(isRegister ? View.GONE : View.VISIBLE);
        getBinding().tvRegisterEntry.setVisibility(isRegister ? View.GONE : View.VISIBLE);

        int separatorVisibility = isRegister ? View.GONE : View.VISIBLE;
        getBinding().layoutThirdTitle.setVisibility(separatorVisibility);
        getBinding().layoutThirdTitle.setVisibility(separatorVisibility);

        // Back is shown for registration, for an account-switch launch, or when another activity
        // sits below this one in the task.
        boolean showBack = isRegister
                || getIntent().getBooleanExtra(EXTRA_ACCOUNT_SWITCH_LOGIN, false)
                || !isTaskRoot();
        getBinding().ivBack.setVisibility(showBack ? View.VISIBLE : View.GONE);

        if (isRegister) {
            getBinding().tvTitle.setText("注册");
        } else if (isCodeLogin) {
            getBinding().tvTitle.setText("验证码登录");
        } else {
            getBinding().tvTitle.setText("密码登录");
        }
        getBinding().tvLogins.setText(isCodeLogin ? "账号密码登录" : "短信验证码登录");
        getBinding().tvPhoneLabel.setText("手机号");
        getBinding().ctPhone.setHint("请输入手机号");
        String actionText = isRegister ? "确认注册" : "同意协议并登录";
        getBinding().tvSubmit.setText(actionText);
        getBinding().tvAgreementHint.setText(isRegister ? "注册即代表您已同意" : "登录即代表您已同意");
        getBinding().tvForgotPassword.setVisibility(mode == LoginMode.PASSWORD_LOGIN ? View.VISIBLE : View.GONE);
        getBinding().vForgetSeparator.setVisibility(mode == LoginMode.PASSWORD_LOGIN ? View.VISIBLE : View.GONE);

        int activeTextColor = ContextCompat.getColor(this, R.color.login_text_color);
        int inactiveTextColor = Color.parseColor("#8c8c8c");
        getBinding().tvTabLogin.setTextColor(isRegister ? inactiveTextColor : activeTextColor);
        getBinding().tvTabRegister.setTextColor(isRegister ? activeTextColor : inactiveTextColor);

        int brandColor = ContextCompat.getColor(this, R.color.login_brand);
        getBinding().viewIndicatorLogin.setBackgroundColor(isRegister ? android.graphics.Color.TRANSPARENT : brandColor);
        getBinding().viewIndicatorRegister.setBackgroundColor(isRegister ? brandColor : android.graphics.Color.TRANSPARENT);

        // In password mode the send label is reset only when no countdown is running, so a running
        // countdown keeps its seconds and is merely disabled.
        if (mode == LoginMode.PASSWORD_LOGIN && !countdownRunning) {
            resetSendCodeButton("获取验证码");
        } else {
            updateSendButton();
        }
    }

    /**
     * Creates the one-click controller at most once per activity and posts its start to the root
     * view's queue rather than starting it inside initData. Its three choices map to password
     * mode, WeChat login with the agreement ticked, and code mode.
     */
    public final void startOneClickHelper() {
        if (getIntent().getBooleanExtra(EXTRA_SKIP_ONE_CLICK, false)) {
            return;
        }
        if (oneClickHelper != null) {
            return;
        }
        oneClickHelper = new OneClickLoginController(this, loginViewModel, new OneClickLoginController.LoginChoiceListener() {
            @Override
            public void onPasswordLogin() {
                setLoginMode(LoginMode.PASSWORD_LOGIN);
            }

            @Override
            public void onWechatLogin() {
                getBinding().cbRead.setChecked(true);
                startWechatLogin();
            }

            @Override
            public void onSmsLogin() {
                setLoginMode(LoginMode.CODE_LOGIN);
            }
        });
        getBinding().getRoot().post(oneClickHelper::start);
    }

    /**
     * A WeChat error only shows its message; a success passes the code to loginWithWechatCode,
     * which never touches loginInProgress.
     */
    public final void startWechatLogin() {
        WeChatManager.login(PhoneLoginActivity.this, new WeChatManager.LoginCallback() {
            @Override
            public void onSuccess(String wechatCode) {
                loginWithWechatCode(wechatCode);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(PhoneLoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final boolean isAgreementChecked() {
        return getBinding().cbRead.isChecked();
    }

    /**
     * Unlike code login and registration, the phone is checked only for being empty, not for its
     * format.
     */
    public final void submitPasswordLogin() {
        if (loginInProgress) {
            return;
        }
        String account = getBinding().ctPhone.getText().toString().trim();
        String password = getBinding().ctvPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        loginInProgress = true;
        updateLoginButton();
        // loginWithPassword is shared with the registration path, so the flag and button are set
        // here rather than inside it.
        loginWithPassword(account, password);
    }

    public final void submitCodeLogin() {
        if (loginInProgress) {
            return;
        }
        String account = getBinding().ctPhone.getText().toString().trim();
        String code = getBinding().ctvCode.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Phone format is checked before the code so a bad number is reported first.
        if (!PhoneUtils.isValidPhone(account)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed code must be exactly 6 characters: "12345" or "1234567" is rejected before
        // any request.
        if (code.length() != 6) {
            Toast.makeText(this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Type 2 is paired with the code payload here, as type 1 is with the password payload and
        // type 3 with the WeChat one.
        LoginRequest request = new LoginRequest(2, "app");
        request.setLoginCodeVo(new LoginRequest.LoginCodeVo(account, code));
        loginInProgress = true;
        updateLoginButton();
        observeLoginResult(loginViewModel.login(request));
    }

    public final void submitRegister() {
        if (loginInProgress) {
            return;
        }
        String account = getBinding().ctPhone.getText().toString().trim();
        String code = getBinding().ctvCode.getText().toString().trim();
        String password = getBinding().ctvPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isValidPhone(account)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginRequest.RegisterRequest request = new LoginRequest.RegisterRequest(account, code, password);
        loginInProgress = true;
        updateLoginButton();
        // account and password are kept in the lambda so a successful registration can log in with
        // them straight away.
        loginViewModel.register(request).observe(this, response ->
                handleRegisterResponse(account, password, response));
    }

    /**
     * Leaves loginInProgress as the caller set it; submitPasswordLogin sets it directly and
     * registration keeps it set from submitRegister.
     */
    public final void loginWithPassword(String account, String password) {
        LoginRequest request = new LoginRequest(1, "app");
        request.setLoginPasswordVo(new LoginRequest.LoginPasswordVo(account, password));
        observeLoginResult(loginViewModel.login(request));
    }

    public final void observeLoginResult(LiveData<StatusCode> liveData) {
        liveData.observe(this, this::handleLoginResponse);
    }

    public final void loginWithWechatCode(String wechatCode) {
        LoginRequest request = new LoginRequest(3, "app");
        LoginRequest.LoginAppWxVo loginAppWxVo = new LoginRequest.LoginAppWxVo();
        loginAppWxVo.setCode(wechatCode);
        request.setLoginAppWxVo(loginAppWxVo);
        // Uses login2 and a separate handler, because a WeChat result may send the user to phone
        // binding instead of finishing login.
        observeWechatLogin(loginViewModel.login2(request));
    }

    public final void observeWechatLogin(LiveData<StatusCode> liveData) {
        liveData.observe(this, this::handleWechatLoginResponse);
    }

    /**
     * Clears the in-progress flag before anything else so the button recovers on every
     * non-throwing response. Code 301 stops after the message toast; 200 or 0 with a token
     * completes login; 200 or 0 without a token shows a missing-credential toast; any other code
     * only shows the server message if there is one.
     */
    public final void handleLoginResponse(StatusCode response) {
        try {
            if (response == null) {
                loginInProgress = false;
                updateLoginButton();
                Logger.error(PAGE, "登录响应为null");
                return;
            }
            loginInProgress = false;
            updateLoginButton();
            Logger.info(PAGE, "=== 登录响应 ===");
            Logger.info(PAGE, "登录响应 code=" + response.getCode() + ", msg=" + response.getMsg());
            Logger.info(PAGE, "code: " + response.getCode());
            Logger.info(PAGE, "msg: " + response.getMsg());
            Logger.info(PAGE, "hasRootToken=" + !TextUtils.isEmpty(response.getToken()));
            Logger.info(PAGE, "data: " + (response.getData() != null ? "存在" : "null"));
            if (response.getData() != null) {
                Logger.info(PAGE, "data.isLogin: " + response.getData().isLogin());
                Logger.info(PAGE, "hasDataToken=" + (!TextUtils.isEmpty(response.getData().getTokenValue())
                        || !TextUtils.isEmpty(response.getData().getToken())));
                Logger.info(PAGE, "data.tokenName: " + response.getData().getTokenName());
            }
            if (!TextUtils.isEmpty(response.getMsg())) {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
            if (response.getCode() == 301) {
                return;
            }
            // Both 200 and 0 count as success, but LoginResultHandler.hasToken must also hold
            // before completeLogin runs.
            if ((response.getCode() == 200 || response.getCode() == 0) && LoginResultHandler.hasToken(response)) {
                LoginResultHandler.completeLogin(this, loginViewModel, response);
            } else if (response.getCode() == 200 || response.getCode() == 0) {
                Toast.makeText(this, "登录凭证缺失，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(PAGE, "登录处理异常", e);
        }
    }

    /**
     * Leaves loginInProgress alone since WeChat login never sets it. Success with a token
     * completes login; otherwise an openId or a bind-phone flag opens the binding screen, and only
     * if neither applies is an error toast shown.
     */
    public final void handleWechatLoginResponse(StatusCode response) {
        try {
            if (response == null) {
                Logger.error(PAGE, "微信登录响应为null");
                return;
            }
            Logger.info(PAGE, "微信登录响应 code=" + response.getCode()
                    + ", hasLoginToken=" + LoginResultHandler.hasToken(response));
            if ((response.getCode() == 200 || response.getCode() == 0) && LoginResultHandler.hasToken(response)) {
                LoginResultHandler.completeLogin(this, loginViewModel, response);
                return;
            }
            String openId = LoginResultHandler.resolveOpenId(response);
            // Either an openId or a bind-phone flag is enough to go to binding, so openId may be
            // forwarded empty.
            if (!TextUtils.isEmpty(openId) || LoginResultHandler.needsBindPhone(response)) {
                Intent bindIntent = new Intent(this, WechatBindPhoneActivity.class);
                bindIntent.putExtra("extra_open_id", openId);
                bindIntent.putExtra("extra_platform",
                        LoginResultHandler.resolvePlatform(response));
                // The switch-account and relogin extras are forwarded so the binding screen can
                // continue the same flow; its result comes back through onActivityResult.
                bindIntent.putExtra(EXTRA_RETURN_TARGET_TAB, getIntent().getStringExtra(EXTRA_RETURN_TARGET_TAB));
                bindIntent.putExtra(EXTRA_ACCOUNT_SWITCH_LOGIN,
                        getIntent().getBooleanExtra(EXTRA_ACCOUNT_SWITCH_LOGIN, false));
                bindIntent.putExtra(EXTRA_RELOGIN_ACCOUNT_KEY, getIntent().getStringExtra(EXTRA_RELOGIN_ACCOUNT_KEY));
                bindIntent.putExtra(EXTRA_PREVIOUS_ACCOUNT_KEY, getIntent().getStringExtra(EXTRA_PREVIOUS_ACCOUNT_KEY));
                startActivityForResult(bindIntent, REQUEST_CODE_WECHAT_BIND);
            } else if (!TextUtils.isEmpty(response.getMsg())) {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "微信登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(PAGE, "微信登录处理异常", e);
        }
    }

    /**
     * Refuses while a send is in flight or a countdown runs, then checks the phone the same way as
     * code login before requesting an SMS.
     */
    public final void sendVerificationCode() {
        if (codeSending || countdownRunning) {
            Toast.makeText(this, "验证码已发送，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = getBinding().ctPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mode at send time is captured so handleSendCodeResponse can drop a result that
        // arrives after the user changed forms.
        final LoginMode currentMode = loginMode;
        int smsType = loginMode == LoginMode.REGISTER ? loginViewModel.smsTypeRegister
                : loginMode == LoginMode.CODE_LOGIN ? loginViewModel.smsTypeLogin : loginViewModel.smsTypeLogin;
        // Setting codeSending first disables the button and shows the sending label until the
        // response arrives.
        codeSending = true;
        updateSendButton();
        loginViewModel.sendSmsCode(smsType, phone).observe(this, response ->
                handleSendCodeResponse(currentMode, response));
    }

    /**
     * Each tick decrements, shows the new value and reposts itself one second later; at zero it
     * resets the button to "重新发送" instead of reposting. Example: from 60 the label shows (60s),
     * then (59s) a second later, reaches (0s) after sixty ticks, and the next tick resets it.
     */
    private void startCountdown() {
        if (countdownHandler == null) {
            countdownHandler = new Handler();
        }
        // Because the same runnable is reused, removeCallbacks with it cancels whichever tick is
        // pending.
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                        getBinding().tvVerificationCode.setText("(" + countdownSeconds + "s)");
                        countdownHandler.postDelayed(this, 1000);
                    } else {
                        resetSendCodeButton("重新发送");
                    }
                }
            };
        }
        getBinding().tvVerificationCode.setText("(" + countdownSeconds + "s)");
        countdownRunning = true;
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Enabled only when nothing is sending, no countdown runs and the form has a code field; it
     * sets the sending label but never restores text, which resetSendCodeButton and the countdown
     * do.
     */
    public final void updateSendButton() {
        boolean enabled = !codeSending && !countdownRunning && loginMode != LoginMode.PASSWORD_LOGIN;
        getBinding().tvVerificationCode.setEnabled(enabled);
        getBinding().tvVerificationCode.setAlpha(enabled ? 1f : 0.55f);
        if (codeSending) {
            getBinding().tvVerificationCode.setText("发送中...");
        }
    }

    public final void updateLoginButton() {
        getBinding().tvSubmit.setEnabled(!loginInProgress);
        getBinding().tvSubmit.setAlpha(loginInProgress ? 0.65f : 1f);
    }

    public final void handleSendCodeResponse(LoginMode requestedMode, StatusCode response) {
        codeSending = false;
        // If the form changed while sending, the result is dropped: no countdown starts and no
        // toast is shown.
        if (loginMode != requestedMode) {
            updateSendButton();
            return;
        }
        // Codes 200 and 0 count as sent: the countdown restarts from 60 and focus moves to the
        // code field.
        if (response != null && (response.getCode() == 200 || response.getCode() == 0)) {
            countdownSeconds = 60;
            getBinding().ctvCode.requestFocus();
            startCountdown();
            if (!TextUtils.isEmpty(response.getMsg())) {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A failed or null response clears any countdown and falls back to a generic toast
            // when the server gave no message.
            resetSendCodeButton("获取验证码");
            Toast.makeText(this, response != null && !TextUtils.isEmpty(response.getMsg())
                    ? response.getMsg() : "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        updateSendButton();
    }

    /**
     * A successful registration keeps loginInProgress set and chains into password login, whose
     * response clears it; any other result, null or exception clears it here. Only 200 counts as
     * success, while the login handlers also accept 0.
     */
    public final void handleRegisterResponse(String account, String password, DataEntity response) {
        try {
            if (response == null) {
                loginInProgress = false;
                updateLoginButton();
                return;
            }
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            if (response.getCode() == 200) {
                loginWithPassword(account, password);
            } else {
                loginInProgress = false;
                updateLoginButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginInProgress = false;
            updateLoginButton();
        }
    }

    /**
     * Cancels a pending tick, restores 60 seconds and clears the running flag before
     * updateSendButton, so the button can be enabled again.
     */
    public final void resetSendCodeButton(String text) {
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        countdownSeconds = 60;
        countdownRunning = false;
        getBinding().tvVerificationCode.setText(text);
        updateSendButton();
    }

    /**
     * Password login is the fallback for any form other than register and code.
     */
    public final void dispatchLoginMode() {
        switch (loginMode) {
            case REGISTER:
                submitRegister();
                break;
            case CODE_LOGIN:
                submitCodeLogin();
                break;
            default:
                submitPasswordLogin();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WECHAT_BIND && resultCode == Activity.RESULT_OK) {
            if (LoginUtils.isLoggedIn()) {
                finish();
            } else {
                startWechatLogin();
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Back is consumed in order: by the one-click controller if it handles it, then by leaving
     * registration, and only then by finishing the flow.
     */
    public final void handleBackPressed() {
        if (oneClickHelper != null && oneClickHelper.handleBackPress()) {
            return;
        }
        if (loginMode == LoginMode.REGISTER) {
            setLoginMode(lastNonRegisterMode);
            return;
        }
        finishLoginFlow();
    }

    /**
     * On an account-switch launch, leaving without a new login restores the previous account and,
     * if that succeeds, re-runs IM login with no callback; the screen finishes either way.
     */
    public final void finishLoginFlow() {
        SwitchAccount previousAccount = AccountSwitchManager.findAccount(getIntent().getStringExtra(EXTRA_PREVIOUS_ACCOUNT_KEY));
        if (getIntent().getBooleanExtra(EXTRA_ACCOUNT_SWITCH_LOGIN, false)
                && previousAccount != null && SessionControllerHolder.getInstance().logIn(previousAccount)) {
            IMLoginHelper.ensureLoggedIn(this, null);
        }
        finish();
    }

    /**
     * Releases the controller and removes pending countdown ticks so nothing posted touches the
     * binding after destruction.
     */
    @Override
    public void onDestroy() {
        if (oneClickHelper != null) {
            oneClickHelper.release();
            oneClickHelper = null;
        }
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The one-click controller is told about each resume only once it exists.
        if (oneClickHelper != null) {
            oneClickHelper.onResume();
        }
    }

    /**
     * Fetches IM credentials from the backend; handleImUserInfo receives the result.
     */
    public final void startImLogin() {
        Logger.info("account_im", "============ 开始IM登录流程 ============");
        Logger.info("account_im", "步骤1: 请求后端获取 IM 登录信息");
        loginViewModel.getImUserInfo().observe(this, this::handleImUserInfo);
    }

    /**
     * Stops with an error log on null, a non-success code or missing data. An empty userId or
     * userSig is only logged and the login is still tried, with ImLoginCallback reporting the
     * outcome.
     */
    public final void handleImUserInfo(ImUserInfoEntity response) {
        Logger.info("account_im", "步骤2: 收到后端响应");
        if (response == null) {
            Logger.error("account_im", "获取IM用户信息失败: 响应为null");
            return;
        }
        Logger.info("account_im", "响应 code=" + response.getCode() + ", msg=" + response.getMsg());
        if (!StatusCodeUtils.isSuccess(response.getCode())) {
            Logger.error("account_im", "获取IM用户信息失败: code=" + response.getCode() + ", msg=" + response.getMsg());
            return;
        }
        if (response.getData() == null) {
            Logger.error("account_im", "获取IM用户信息失败: data为null");
            return;
        }
        ImUserInfoEntity.Data data = response.getData();
        Logger.info("account_im", "后端返回 userId=" + Logger.mask(data.getUserId()));
        Logger.info("account_im", "userId长度=" + (data.getUserId() != null ? data.getUserId().length() : "null"));
        Logger.info("account_im", "后端返回 userSig长度=" + (data.getUserSig() != null
                ? data.getUserSig().length() : "null") + " 字符");

        if (data.getUserSig() == null || data.getUserSig().isEmpty()) {
            Logger.error("account_im", "userSig为空或null，IM登录必定失败！");
        }
        if (data.getUserId() == null || data.getUserId().isEmpty()) {
            Logger.error("account_im", "userId为空，IM登录必定失败！");
        }

        Logger.info("account_im", "步骤3: 调用 IMLoginHelper.login, SDKAPPID=YOUR_SDK_APP_ID");
        IMLoginHelper.login(this, data.getUserId(), data.getUserSig(), new ImLoginCallback(this, data));
    }

    /**
     * The three forms this screen can show; setLoginMode derives every view's visibility and text
     * from it.
     */
    public enum LoginMode {
        PASSWORD_LOGIN,
        CODE_LOGIN,
        REGISTER
    }
}
