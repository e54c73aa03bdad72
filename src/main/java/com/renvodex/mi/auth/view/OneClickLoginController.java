/*
 * Runs a one-click phone-number login through PhoneNumberAuthHelper. start() builds the helper,
 * styles its auth page, adds a title bar and a row of alternative-login buttons, then asks for a
 * login token and arms a fallback timer. SDK callbacks are moved onto the UI thread. There, token
 * results either submit a login request through UserViewModel or close the auth page, while the
 * alternative buttons hand control to LoginChoiceListener. A successful login status waits in
 * pendingStatus until the activity is resumed and then goes to LoginResultHandler.completeLogin.
 * Boolean flags gate most entry points so late callbacks do nothing, and the host must call
 * release() to detach observers, timers and lifecycle callbacks.
 */
package com.renvodex.mi.auth.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;

import androidx.annotation.NonNull;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import org.json.JSONObject;

import app.network.ApiUrls;

import androidx.core.content.ContextCompat;

/**
 * One instance serves one host activity and keeps all of its state in public mutable fields. The
 * SDK callbacks are re-posted with runOnUiThread and the timers run on mainHandler, so token,
 * click and timeout handling all share the main thread.
 */
public final class OneClickLoginController {

    /**
     * Receives the user's switch to another login method; every call site invokes these only after
     * abortLogin() has closed the auth page.
     */
    public interface LoginChoiceListener {
        void onPasswordLogin();

        void onWechatLogin();

        void onSmsLogin();
    }

    public static final int BRAND_COLOR = Color.rgb(141, 217, 0);
    public static final int TEXT_COLOR_DARK = Color.rgb(31, 31, 31);
    public static final int TEXT_COLOR_GRAY = Color.rgb(153, 153, 153);
    /**
     * Passed to getLoginToken as the SDK's own timeout; the local fallback timer waits 1500 ms
     * longer, 6500 ms in total, so it only fires after the SDK's deadline has had time to report.
     */
    public static final int TOKEN_TIMEOUT_MS = 5000;
    public static final int FALLBACK_TIMEOUT_MS = TOKEN_TIMEOUT_MS + 1500;
    /**
     * Sent as the first LoginRequest argument in loginWithToken.
     */
    public static final int LOGIN_TYPE = 6;

    public final AppCompatActivity activity;
    public final UserViewModel networkApi;
    public final LoginChoiceListener listener;
    /**
     * Bound to the main looper so the timeout task runs on the same thread as the re-posted SDK
     * callbacks; release() clears every message on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PhoneNumberAuthHelper authHelper;
    public androidx.lifecycle.Observer<StatusCode> loginObserver;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Successful login status held until the activity is resumed; deliverPendingStatus clears it
     * once delivered.
     */
    public StatusCode pendingStatus;
    public LiveData<StatusCode> loginLiveData;
    public Runnable timeoutTask;
    /**
     * Set once start() passes its guards and never reset, so even an aborted controller cannot be
     * started again.
     */
    public boolean started;
    /**
     * Set only by release() and terminal: token, timeout and delivery paths all return early once
     * it is true.
     */
    public boolean finished;
    /**
     * Set by abortLogin, by a successful token, or by a non-ignored token failure; after that,
     * later token callbacks and back presses are ignored.
     */
    public boolean stopped;
    /**
     * Makes requestLoginToken one-shot and lets handleBackPress know an attempt is in flight.
     */
    public boolean tokenRequested;
    /**
     * Set when a token result with code 600001 arrives; it suppresses the timeout and enables the
     * unavailable toast on a later failure.
     */
    public boolean fallbackRequested;
    /**
     * Prevents a duplicate login request; it is cleared again only when the login result is
     * rejected.
     */
    public boolean loginSubmitted;

    public OneClickLoginController(@NonNull AppCompatActivity activity,
            @NonNull UserViewModel networkApi,
            @NonNull LoginChoiceListener listener) {
        this.activity = activity;
        this.networkApi = networkApi;
        this.listener = listener;
    }

    public void start() {
        // Refuses to start twice, after release, or on an activity that is going away.
        if (started || finished || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty("YOUR_AUTH_SDK_INFO")) {
            return;
        }
        // Set before the try block, so a throw partway through still blocks a second start. The
        // order below matters: the helper must exist before the environment check and UI config,
        // and the layouts and lifecycle callbacks are added before the token request opens the
        // page.
        started = true;
        try {
            initAuthHelper();
            authHelper.checkEnvAvailable();
            configureAuthUi();
            registerLayouts();
            registerLifecycleCallbacks();
            authHelper.userControlAuthPageCancel();
            authHelper.expandAuthPageCheckedScope(true);
            authHelper.setAuthPageUseDayLight(true);
            requestLoginToken();
        } catch (Throwable ignored) {
            abortLogin();
        }
    }

    /**
     * Host hook: delivers a login status that arrived while the activity was not resumed.
     */
    public void onResume() {
        deliverPendingStatus();
    }

    /**
     * Returns true only when a token request or fallback is in flight and the press was used to
     * abort it. Once the controller is stopped or released, it returns false so the host handles
     * back normally.
     */
    public boolean handleBackPress() {
        if (finished || stopped) {
            return false;
        }
        if (fallbackRequested || tokenRequested) {
            abortLogin();
            return true;
        }
        return false;
    }

    /**
     * Can be called more than once. finished is set first so callbacks that arrive during teardown
     * return early, and removing all callbacks with null also drops any posted timeout.
     */
    public void release() {
        if (finished) {
            return;
        }
        finished = true;
        removeLoginObserver();
        cancelTimeout();
        unregisterLifecycleCallbacks();
        releaseAuthPage();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Both SDK listeners hop to the UI thread before touching controller state, so their work
     * never runs alongside the timer on another thread.
     */
    public final void initAuthHelper() {
        authHelper = PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                activity.runOnUiThread(() -> processTokenSuccess(s));
            }

            @Override
            public void onTokenFailed(String s) {
                activity.runOnUiThread(() -> processTokenFailure(s));
            }
        });
        authHelper.getReporter().setLoggerEnable(false);
        authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String message) {
                activity.runOnUiThread(() -> handleAuthControlEvent(code, message));
            }
        });
    }

    /**
     * Every vertical offset is in dp and shifted by getTopOffsetDp(). For example, a 68 dp shift
     * puts the logo at 72+68=140 dp and the login button at 310+68=378 dp. The login button and
     * the privacy alert each get their own background drawable.
     */
    public final void configureAuthUi() {
        Drawable mobileLoginBackground = createLoginButtonBackground();
        Drawable alertBackground = createLoginButtonBackground();
        Drawable background = ContextCompat.getDrawable(activity, R.drawable.login_bg);
        Drawable logoDrawable = createLogoDrawable();
        Drawable checkedDrawable = ContextCompat.getDrawable(activity, R.drawable.login_policy_checked);
        Drawable uncheckedDrawable = ContextCompat.getDrawable(activity, R.drawable.login_policy_unchecked);
        int topOffsetDp = getTopOffsetDp();
        // The privacy box starts unchecked through setPrivacyState(false), so handleLoginChoice
        // keeps the page open until the user ticks it.
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setNavText(activity.getString(R.string.one_click_page_title))
                .setNavTextColor(TEXT_COLOR_DARK)
                .setNavTextSizeDp(18)
                .setNavReturnHidden(true)
                .setNavHidden(true)
                .setPrivacyBefore("登录即代表您已同意")
                .setAppPrivacyOne("《用户协议》", ApiUrls.activityRule5)
                .setAppPrivacyTwo("《隐私政策》", ApiUrls.activityRule6)
                .setAppPrivacyColor(TEXT_COLOR_GRAY, BRAND_COLOR)
                .setPrivacyOneColor(BRAND_COLOR)
                .setPrivacyTwoColor(BRAND_COLOR)
                .setPrivacyOperatorColor(BRAND_COLOR)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyConectTexts(new String[] { "、", "和" })
                .setPrivacyOperatorIndex(2)
                .protocolLineSpaceDp(4)
                .setPrivacyState(false)
                .setCheckBoxWidth(18)
                .setCheckBoxHeight(18)
                .setLogoWidth(76)
                .setLogoHeight(76)
                .setLogoOffsetY(72 + topOffsetDp)
                .setNumFieldOffsetY(168 + topOffsetDp)
                .setNumberColor(TEXT_COLOR_DARK)
                .setNumberSizeDp(24)
                .setNumberTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
                .setSloganTextColor(TEXT_COLOR_GRAY)
                .setSloganTextSizeDp(12)
                .setSloganOffsetY(208 + topOffsetDp)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(17)
                .setLogBtnHeight(50)
                .setLogBtnMarginLeftAndRight(29)
                .setLogBtnOffsetY(310 + topOffsetDp)
                .setSwitchAccHidden(true)
                .setPrivacyMargin(29)
                .setProtocolGravity(Gravity.LEFT)
                .setProtocolLayoutGravity(Gravity.LEFT)
                .setPrivacyOffsetY(376 + topOffsetDp)
                .setPrivacyTextSizeDp(12)
                .setStatusBarHidden(false)
                .setStatusBarColor(Color.WHITE)
                .setStatusBarUIFlag(getSystemUiFlags())
                .setNavColor(Color.WHITE)
                .setBottomNavColor(Color.WHITE)
                .setWebViewStatusBarColor(Color.WHITE)
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(TEXT_COLOR_DARK)
                .setProtocolAction("com.renvodex.mi.auth.NUMBER_AUTH_PROTOCOL")
                .setPackageName(activity.getPackageName())
                .setLightColor(true)
                .setLogBtnToastHidden(true)
                .setDialogAlpha(1f)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // Each image is set as a Drawable only when the resource loads, while its resource-name
        // path is always set alongside it.
        if (background != null) {
            builder.setPageBackgroundDrawable(background);
        }
        builder.setPageBackgroundPath("login_bg");
        if (logoDrawable != null) {
            builder.setLogoImgDrawable(logoDrawable);
        }
        builder.setLogoImgPath("act_login_logo");
        if (checkedDrawable != null) {
            builder.setCheckedImgDrawable(checkedDrawable);
        }
        builder.setCheckedImgPath("login_policy_checked");
        if (uncheckedDrawable != null) {
            builder.setUncheckedImgDrawable(uncheckedDrawable);
        }
        builder.setUncheckedImgPath("login_policy_unchecked");
        builder.setLogBtnBackgroundDrawable(mobileLoginBackground);
        builder.setLogBtnBackgroundPath("login_btn_bg");
        builder.setPrivacyAlertBtnBackgroundImgDrawable(alertBackground);
        builder.setPrivacyAlertBtnBackgroundImgPath("login_btn_bg");
        builder.setPrivacyAlertBtnTextColor(Color.WHITE);
        builder.setPrivacyAlertBackgroundColor(Color.WHITE);
        builder.setPrivacyAlertTitleColor(TEXT_COLOR_DARK);
        builder.setPrivacyAlertContentColor(TEXT_COLOR_GRAY);
        builder.setPrivacyAlertOneColor(BRAND_COLOR);
        builder.setPrivacyAlertTwoColor(BRAND_COLOR);
        builder.setPrivacyAlertOperatorColor(BRAND_COLOR);
        authHelper.setAuthUIConfig(builder.create());
    }

    public final void registerLayouts() {
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_one_click_title, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Top padding equals the status bar height in px, because the page uses
                        // layout-fullscreen flags and would otherwise draw the title under the
                        // status bar.
                        view.setPadding(0, getStatusBarHeight(), 0, 0);
                        View back = view.findViewById(R.id.iv_one_click_back);
                        if (back != null) {
                            back.setOnClickListener(v -> abortLogin());
                        }
                    }
                })
                .build());
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_one_click_alternatives, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Only the first two flags pick the listener method: (true, …) gives
                        // WeChat, (false, true) gives SMS, and (false, false) gives password.
                        view.findViewById(R.id.btn_one_click_wechat).setOnClickListener(v -> handleLoginChoice(true, false, true));
                        view.findViewById(R.id.btn_one_click_sms).setOnClickListener(v -> handleLoginChoice(false, true, false));
                        view.findViewById(R.id.btn_one_click_password).setOnClickListener(v -> handleLoginChoice(false, false, false));
                    }
                })
                .build());
    }

    /**
     * One-shot: tokenRequested is set before the call so a throw still prevents a retry, and the
     * fallback timer is armed only if getLoginToken returns without throwing.
     */
    public final void requestLoginToken() {
        if (tokenRequested || stopped || finished || activity.isFinishing() || activity.isDestroyed()
                || authHelper == null) {
            return;
        }
        tokenRequested = true;
        try {
            authHelper.getLoginToken(activity, TOKEN_TIMEOUT_MS);
            scheduleTimeout();
        } catch (Throwable ignored) {
            abortLogin();
        }
    }

    /**
     * Cancels any earlier timer first, so at most one timeout task is pending at a time.
     */
    public final void scheduleTimeout() {
        cancelTimeout();
        timeoutTask = () -> onLoginTimeout();
        mainHandler.postDelayed(timeoutTask, FALLBACK_TIMEOUT_MS);
    }

    /**
     * Can be called repeatedly; nulling timeoutTask turns later calls into no-ops.
     */
    public final void cancelTimeout() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /**
     * Does nothing once fallbackRequested is set, so after code 600001 the page stays open without
     * a deadline. Otherwise the stalled attempt is aborted.
     */
    public final void onLoginTimeout() {
        if (finished || stopped || fallbackRequested) {
            return;
        }
        abortLogin();
    }

    /**
     * Code 700002 carries a JSON message with an isChecked flag. If that JSON is empty, malformed
     * or false, the helper's own checkbox state is queried, and only when both say unchecked are
     * the spinner hidden and the toast shown. For example, a message with isChecked false while
     * the box is ticked shows no toast.
     */
    public final void handleAuthControlEvent(String code, String message) {
        if ("700002".equals(code)) {
            boolean isChecked = false;
            try {
                if (!TextUtils.isEmpty(message)) {
                    isChecked = new JSONObject(message).optBoolean("isChecked");
                }
            } catch (Exception ignored) {
            }
            if (!isChecked && authHelper != null) {
                isChecked = authHelper.queryCheckBoxIsChecked();
            }
            if (!isChecked) {
                hideLoading();
                Toast.makeText(activity, R.string.one_click_agree_privacy_first, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Code 700001 closes the page and routes to SMS login, while 700010 and 700011 only close
        // it; any other control code is ignored.
        if ("700001".equals(code)) {
            abortLogin();
            listener.onSmsLogin();
            return;
        }
        if ("700010".equals(code) || "700011".equals(code)) {
            abortLogin();
        }
    }

    /**
     * With a helper present and the box unticked, this shows a toast and keeps the page open; with
     * no helper, the check is skipped.
     */
    public final void handleLoginChoice(boolean wechat, boolean sms, boolean thirdParty) {
        if (authHelper != null && !authHelper.queryCheckBoxIsChecked()) {
            Toast.makeText(activity, R.string.one_click_agree_privacy_first, Toast.LENGTH_SHORT).show();
            return;
        }
        abortLogin();
        if (wechat) {
            listener.onWechatLogin();
        } else if (sms) {
            listener.onSmsLogin();
        } else {
            listener.onPasswordLogin();
        }
    }

    /**
     * An empty payload, or JSON that fails to parse, is routed to processTokenFailure. Code 600001
     * marks the fallback and disarms the timer but keeps waiting, and 600024 is ignored without
     * touching the timer. Only 600000 with a non-empty token submits the login, and any other code
     * falls through to failure handling.
     */
    public final void processTokenSuccess(String raw) {
        if (stopped || finished) {
            return;
        }
        if (TextUtils.isEmpty(raw)) {
            processTokenFailure(raw);
            return;
        }
        try {
            TokenRet tokenRet = TokenRet.fromJson(raw);
            String code = tokenRet.getCode();
            if ("600001".equals(code)) {
                fallbackRequested = true;
                cancelTimeout();
                return;
            }
            if ("600024".equals(code)) {
                return;
            }
            if ("600000".equals(code)
                    && !TextUtils.isEmpty(tokenRet.getToken())) {
                // stopped is set before the network call so a later token callback cannot submit a
                // second login.
                stopped = true;
                cancelTimeout();
                loginWithToken(tokenRet.getToken());
                return;
            }
        } catch (Exception ignored) {
        }
        processTokenFailure(raw);
    }

    /**
     * The spinner and timer are cleared before the code check, so even 700002 disarms the timeout
     * while leaving the attempt not stopped. A null or unparseable payload leaves code null and
     * cancelled false, so the page is closed. The unavailable toast appears only when the fallback
     * was requested and the code is not one of the three grouped as cancelled.
     */
    public final void processTokenFailure(String raw) {
        if (stopped || finished) {
            return;
        }
        hideLoading();
        cancelTimeout();
        String code = null;
        boolean cancelled = false;
        try {
            TokenRet tokenRet = TokenRet.fromJson(raw);
            code = tokenRet.getCode();
            cancelled = "700000".equals(code) ||
                    "700010".equals(code) ||
                    "700011".equals(code);
        } catch (Exception ignored) {
        }
        if ("700002".equals(code)) {
            return;
        }
        stopped = true;
        releaseAuthPage();
        if (!cancelled && fallbackRequested) {
            Toast.makeText(activity, R.string.one_click_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses observeForever instead of the activity lifecycle, so the observer must be removed
     * explicitly; onLoginStatus and release() both do so.
     */
    public final void loginWithToken(String token) {
        if (loginSubmitted || TextUtils.isEmpty(token) || finished) {
            return;
        }
        loginSubmitted = true;
        LoginRequest request = new LoginRequest(LOGIN_TYPE, "app");
        request.setLoginOneClickVo(new LoginRequest.LoginOneClickVo(token));
        loginLiveData = networkApi.login(request);
        loginObserver = code -> onLoginStatus(code);
        loginLiveData.observeForever(loginObserver);
    }

    /**
     * Removes the observer on the first emission so each request is handled exactly once, even if
     * the LiveData emits again.
     */
    public final void onLoginStatus(StatusCode code) {
        removeLoginObserver();
        if (finished || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        handleLoginResult(code);
    }

    /**
     * Accepts only a non-null status whose code is 0 or 200 and that LoginResultHandler.hasToken
     * also accepts, so code 200 without a token still counts as a failure. On failure,
     * loginSubmitted is cleared and the server message, or the default unavailable text, is
     * toasted. stopped stays true, so no new token request follows.
     */
    public final void handleLoginResult(StatusCode code) {
        if (code == null || (code.getCode() != 0 && code.getCode() != 200)
                || !LoginResultHandler.hasToken(code)) {
            loginSubmitted = false;
            hideLoading();
            releaseAuthPage();
            String message = code == null ? null : code.getMsg();
            if (TextUtils.isEmpty(message)) {
                message = activity.getString(R.string.one_click_unavailable);
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        pendingStatus = code;
        releaseAuthPage();
        // Deliver now if resumed, otherwise onResume() picks it up.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            deliverPendingStatus();
        }
    }

    /**
     * Clears pendingStatus before completing, so a repeated onResume cannot complete the same
     * login twice; while the activity is finishing, the status is kept but not delivered.
     */
    public final void deliverPendingStatus() {
        StatusCode sc = pendingStatus;
        if (sc != null && !finished && !activity.isFinishing()) {
            pendingStatus = null;
            LoginResultHandler.completeLogin(activity, networkApi, sc);
        }
    }

    /**
     * Clears both references even when no observer was attached, leaving a clean slate for the
     * next loginWithToken.
     */
    public final void removeLoginObserver() {
        if (loginLiveData != null && loginObserver != null) {
            loginLiveData.removeObserver(loginObserver);
        }
        loginLiveData = null;
        loginObserver = null;
    }

    /**
     * Swallows SDK exceptions so that error-display paths still go on to show their toast.
     */
    public final void hideLoading() {
        if (authHelper == null) {
            return;
        }
        try {
            authHelper.hideLoginLoading();
        } catch (Exception ignored) {
        }
    }

    /**
     * Used by back press, the timeout, the custom back icon, the alternative buttons and several
     * control codes. It does not set finished, so the host still has to call release().
     */
    public final void abortLogin() {
        stopped = true;
        cancelTimeout();
        releaseAuthPage();
    }

    /**
     * Cancels the timeout even when no helper exists, then clears the helper's auth listener
     * before quitting the login page; SDK exceptions here are swallowed.
     */
    public final void releaseAuthPage() {
        cancelTimeout();
        if (authHelper == null) {
            return;
        }
        try {
            authHelper.hideLoginLoading();
            authHelper.setAuthListener(null);
            authHelper.quitLoginPage();
        } catch (Exception ignored) {
        }
    }

    /**
     * The reference is cleared even when unregistering throws, so a later
     * registerLifecycleCallbacks can register again.
     */
    public final void unregisterLifecycleCallbacks() {
        if (lifecycleCallbacks == null) {
            return;
        }
        try {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception ignored) {
        }
        lifecycleCallbacks = null;
    }

    /**
     * Draws the logo into a 76 dp square bitmap, matching setLogoWidth/Height, and wraps it as a
     * circle; at density 3.0 the bitmap is 228×228 px. Returns null when the resource is missing,
     * in which case only the image path is configured.
     */
    public final Drawable createLogoDrawable() {
        Drawable source = ContextCompat.getDrawable(activity, R.drawable.act_login_logo);
        if (source == null) {
            return null;
        }
        int sizePx = Math.round(dpToPx(76));
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        source.setBounds(0, 0, sizePx, sizePx);
        source.draw(canvas);
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
        rounded.setCircular(true);
        rounded.setAntiAlias(true);
        return rounded;
    }

    /**
     * Returns a freshly mutated copy built from the resource's ConstantState, so each caller gets
     * an independent drawable. If the resource is missing, it builds a left-to-right gradient with
     * 25 dp corners, half of the 50 dp button height, which gives a pill shape.
     */
    public final Drawable createLoginButtonBackground() {
        Drawable source = ContextCompat.getDrawable(activity, R.drawable.login_btn_bg);
        if (source != null) {
            Drawable.ConstantState state = source.getConstantState();
            return state == null ? source.mutate() : state.newDrawable(activity.getResources()).mutate();
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                Color.parseColor("#A3ED08"),
                Color.parseColor("#82CF00")
        });
        drawable.setCornerRadius(dpToPx(25));
        return drawable;
    }

    /**
     * Multiplies by screen density without rounding; for example, 24 dp at density 2.75 gives 66.0
     * px, and callers round as needed.
     */
    public final float dpToPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * Reads the platform status_bar_height dimension in px. When the identifier is not found,
     * getIdentifier returns 0 and the height falls back to 24 dp converted to px.
     */
    public final int getStatusBarHeight() {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return activity.getResources().getDimensionPixelSize(resId);
        }
        return Math.round(dpToPx(24));
    }

    /**
     * Converts the status bar height back to dp and adds 44; for example, 72 px at density 3.0
     * gives 44 + 24 = 68 dp.
     */
    public final int getTopOffsetDp() {
        float density = activity.getResources().getDisplayMetrics().density;
        return 44 + Math.round(getStatusBarHeight() / density);
    }

    /**
     * The layout flags let the page draw under the status bar. The light-status-bar flag, which
     * gives dark icons on the white bar, exists only from API 23, so it is added conditionally.
     */
    public static int getSystemUiFlags() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return flags;
    }

    /**
     * Undoes single-line and ellipsize settings and widens a wrap_content view to match_parent so
     * long agreement text wraps instead of being cut off; any other width is left unchanged.
     */
    public static void setMultiLineText(TextView textView) {
        textView.setSingleLine(false);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setHorizontallyScrolling(false);
        textView.setEllipsize(null);
        android.view.ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params != null && params.width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setLayoutParams(params);
        }
    }

    /**
     * Looks up the SDK's protocol view by resource name in the app package. A missing id (0), no
     * match, or a match that is not a TextView all fall through to the tree search.
     */
    public final void fixProtocolTextView(View rootView) {
        if (rootView == null) {
            return;
        }
        int textViewId = activity.getResources().getIdentifier(
                "pns_protocol_textview", "id", activity.getPackageName());
        if (textViewId != 0) {
            View protocolTextView = rootView.findViewById(textViewId);
            if (protocolTextView instanceof TextView) {
                setMultiLineText((TextView) protocolTextView);
                return;
            }
        }
        // No known id: search the tree for the text that holds the agreement link.
        fixProtocolTextViews(rootView);
    }

    /**
     * Depth-first walk in which a TextView is a leaf and is changed only when its text contains
     * 用户协议, the label used for the first privacy link. ViewGroups recurse into every child, and
     * any other view stops the walk there.
     */
    public final void fixProtocolTextViews(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().contains("用户协议")) {
                setMultiLineText((TextView) view);
            }
            return;
        }
        if (!(view instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            fixProtocolTextViews(group.getChildAt(i));
        }
    }

    /**
     * Registered on the Application, not the host, so it also sees the SDK's separate login
     * activity; only onActivityResumed does any work, and a second call while registered is a
     * no-op.
     */
    public final void registerLifecycleCallbacks() {
        if (lifecycleCallbacks != null) {
            return;
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity act, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity act) {
            }

            @Override
            public void onActivityResumed(Activity act) {
                // The SDK shows its own login activity; let its protocol text wrap once it is laid out.
                if (act == null || !"com.mobile.auth.gatewayauth.LoginAuthActivity".equals(act.getClass().getName())) {
                    return;
                }
                View decor = act.getWindow() == null ? null : act.getWindow().getDecorView();
                if (decor == null) {
                    return;
                }
                // Runs once on the next frame and again 80 ms later, in case the protocol text is
                // not yet in place on the first pass.
                decor.post(() -> fixProtocolTextView(decor));
                decor.postDelayed(() -> fixProtocolTextView(decor), 80);
            }

            @Override
            public void onActivityPaused(Activity act) {
            }

            @Override
            public void onActivityStopped(Activity act) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity act, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity act) {
            }
        };
        // Stays registered until release() calls unregisterLifecycleCallbacks; abortLogin alone
        // does not remove it.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
