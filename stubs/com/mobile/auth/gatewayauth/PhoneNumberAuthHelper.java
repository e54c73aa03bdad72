// Stand-in for the one-click number auth SDK (com.mobile.auth.gatewayauth, not served here): the
// helper the app drives. The carrier sign-in service cannot be had here, so checkEnvAvailable
// reports the environment unavailable and getLoginToken fails, both through
// TokenResultListener.onTokenFailed (posted to the main thread). No auth page is ever shown, and the
// app stays on its normal login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    /** The cellular network is not available for number auth. */
    private static final String CODE_ENV_UNAVAILABLE = "600008";
    /** Getting the token failed. */
    private static final String CODE_GET_TOKEN_FAILED = "600011";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void userControlAuthPageCancel() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    /** Returns false and reports the failure to the listener. */
    public boolean checkEnvAvailable() {
        reportFailure(CODE_ENV_UNAVAILABLE, "One-click number auth is not available in this build");
        return false;
    }

    public void getLoginToken(Context context, int timeoutMs) {
        reportFailure(CODE_GET_TOKEN_FAILED, "One-click number auth is not available in this build");
    }

    /** No auth page is shown, so its privacy box is never checked. */
    public boolean queryCheckBoxIsChecked() {
        return false;
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void reportFailure(String code, String msg) {
        String json = new TokenRet(code, msg, null).toJsonString();
        mainHandler.post(() -> {
            TokenResultListener current = listener;
            if (current != null) {
                current.onTokenFailed(json);
            }
        });
    }
}
