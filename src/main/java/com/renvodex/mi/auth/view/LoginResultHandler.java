/*
 * Finishes a successful login from a StatusCode response. The token, open-id and bind-phone
 * lookups read the top-level fields first and the nested data object second, and completeLogin
 * uses hasToken as its gate. It then fills in missing session fields, passes the status and any
 * relogin key to the session controller, and calls redirectAfterLogin. That method records the
 * session generation, starts IM login and a user-info refresh tied to that generation, and picks a
 * HomeActivity redirect from the launching intent's extras. Finally it finishes the activity with
 * RESULT_OK.
 */
package com.renvodex.mi.auth.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.Logger;
import com.renvodex.mi.live.service.BuglyService;
import com.renvodex.mi.live.service.IMLoginHelper;
import com.renvodex.mi.mall.home.view.HomeActivity;

import app.network.AuthErrorHandler;
import app.network.SessionHolder;

import app.account.AccountSwitchManager;
import app.account.SessionControllerHolder;

/**
 * 登录成功后的统一收尾流程。
 *
 * <p>处理内容：
 * <ul>
 *   <li>检查 StatusCode 是否携带有效 token</li>
 *   <li>补全会话数据并保存登录状态</li>
 *   <li>确保 IM 已登录</li>
 *   <li>刷新当前用户信息</li>
 *   <li>根据账号切换场景决定是否跳转首页</li>
 *   <li>通过 setResult(RESULT_OK) 向调用方 Activity 返回成功标记</li>
 * </ul>
 */
public final class LoginResultHandler {

    public static final String ACCOUNT_SWITCH_TAG = "account_switch";

    /**
     * When no token resolves, this returns before touching the session, so the calling activity
     * stays open. ensureSessionData runs before establishSessionForAccount so the data object
     * already holds a tokenValue, a tokenName and the login flag.
     */
    public static void completeLogin(AppCompatActivity activity, UserViewModel viewModel, StatusCode status) {
        if (!hasToken(status)) {
            Logger.error("LoginResult", "skip login completion: response has no token");
            return;
        }
        ensureSessionData(status);
        Intent intent = activity.getIntent();
        String reloginAccountKey = intent.getStringExtra("extra_relogin_account_key");
        boolean accountSwitchLogin = intent.getBooleanExtra("extra_account_switch_login", false);
        Log.i(ACCOUNT_SWITCH_TAG,
                "login completed, accountSwitch=" + accountSwitchLogin + ", reloginKeyPresent="
                        + !TextUtils.isEmpty(reloginAccountKey));
        // The relogin key is passed as read and may be null when the extra is absent.
        SessionControllerHolder.getInstance().establishSessionForAccount(status, reloginAccountKey);
        BuglyService.syncUserIdFromSession();
        redirectAfterLogin(activity, viewModel);
    }

    /**
     * Checks the top-level token, then data.tokenValue, then data.token, and the first non-empty
     * one wins. For example, a top-level token of "" with data.tokenValue "abc" gives "abc". It
     * returns "" rather than null when nothing is set, which is what hasToken relies on.
     */
    public static String resolveToken(StatusCode status) {
        if (status == null) {
            return "";
        }
        if (!TextUtils.isEmpty(status.getToken())) {
            return status.getToken();
        }
        if (status.getData() == null) {
            return "";
        }
        if (!TextUtils.isEmpty(status.getData().getTokenValue())) {
            return status.getData().getTokenValue();
        }
        return !TextUtils.isEmpty(status.getData().getToken()) ? status.getData().getToken() : "";
    }

    /**
     * Checks the top-level openId first, then data.openId. When both are empty but needsBindPhone
     * holds, it falls back to data.tokenValue, or to data.token when tokenValue is empty.
     */
    public static String resolveOpenId(StatusCode status) {
        if (status == null) {
            return "";
        }
        if (!TextUtils.isEmpty(status.getOpenId())) {
            return status.getOpenId();
        }
        if (status.getData() == null) {
            return "";
        }
        if (!TextUtils.isEmpty(status.getData().getOpenId())) {
            return status.getData().getOpenId();
        }
        if (needsBindPhone(status)) {
            String tokenValue = status.getData().getTokenValue();
            return TextUtils.isEmpty(tokenValue) ? status.getData().getToken() : tokenValue;
        }
        return "";
    }

    /**
     * The fallback "app" is the same default that WechatBindPhoneActivity.platform starts with.
     */
    public static String resolvePlatform(StatusCode status) {
        if (status != null && status.getData() != null && !TextUtils.isEmpty(status.getData().getPlatform())) {
            return status.getData().getPlatform();
        }
        return "app";
    }

    public static boolean hasToken(StatusCode status) {
        return !TextUtils.isEmpty(resolveToken(status));
    }

    /**
     * Returns true in three cases: the explicit needBindPhone flag is set, isBind is exactly
     * Boolean.FALSE (a null isBind does not count), or the message contains any of the listed
     * phrases. Those phrases cover account or user not found, not bound, binding, phone number,
     * not registered, and "openId".
     */
    public static boolean needsBindPhone(StatusCode status) {
        if (status == null) {
            return false;
        }
        if (status.getData() != null && status.getData().isNeedBindPhone()) {
            return true;
        }
        if (status.getData() != null && Boolean.FALSE.equals(status.getData().getIsBind())) {
            return true;
        }
        String message = status.getMsg();
        return !TextUtils.isEmpty(message)
                && (message.contains("账号不存在")
                || message.contains("账户不存在")
                || message.contains("用户不存在")
                || message.contains("未绑定")
                || message.contains("绑定")
                || message.contains("手机号")
                || message.contains("未注册")
                || message.contains("openId"));
    }

    /**
     * status must be non-null because it is dereferenced directly. A missing data object is
     * created so later reads see one. An existing tokenValue or tokenName is kept, and only empty
     * ones are filled: the resolved token and "api_token". The login flag is always set to true.
     */
    public static void ensureSessionData(StatusCode status) {
        StatusCode.data data = status.getData();
        if (data == null) {
            data = new StatusCode.data();
            status.setData(data);
        }
        String token = resolveToken(status);
        if (TextUtils.isEmpty(data.getTokenValue())) {
            data.setTokenValue(token);
        }
        if (TextUtils.isEmpty(data.getTokenName())) {
            data.setTokenName("api_token");
        }
        data.setLogin(true);
    }

    public static void redirectAfterLogin(AppCompatActivity activity, UserViewModel viewModel) {
        // Also returns when establishSessionForAccount did not leave a logged-in session, so the
        // activity is neither redirected nor finished.
        if (activity == null || viewModel == null || !SessionControllerHolder.getInstance().getSession().isLoggedIn()) {
            return;
        }
        // The generation is captured once and tags both asynchronous follow-ups. ensureImLogin and
        // its success callback compare against it, so work started for an account that is no
        // longer current is dropped.
        long userId = SessionControllerHolder.getInstance().getGeneration();
        AuthErrorHandler.resetLogoutGuard();
        ensureImLogin(activity, userId);
        // Not tied to the activity's ViewModel: the activity finishes below, and clearing that
        // ViewModel would dispose the request before the reply arrives.
        SessionHolder.getInstance().getStore().queryUserQuery()
                .subscribe(userqueryEntity -> syncUserEntity(userId, userqueryEntity),
                        throwable -> Log.e(ACCOUNT_SWITCH_TAG, "refresh user info failed", throwable));
        // Either the switch flag or a non-empty relogin key counts as an account-switch login.
        boolean accountSwitchLogin = activity.getIntent().getBooleanExtra("extra_account_switch_login", false)
                || !TextUtils.isEmpty(activity.getIntent().getStringExtra("extra_relogin_account_key"));

        if (accountSwitchLogin) {
            Log.i(ACCOUNT_SWITCH_TAG, "account switch login complete, redirecting to HomeActivity");
            Intent homeIntent = new Intent(activity, HomeActivity.class);
            homeIntent.putExtra("extra_account_switched", true);
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity. It clears the activities
            // above it and delivers the intent through onNewIntent instead of recreating it.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(homeIntent);
        }

        String returnTargetTab = activity.getIntent().getStringExtra("extra_return_target_tab");
        // The return tab is honoured only outside an account switch. When neither case applies, no
        // activity is started and the caller just receives the result.
        if (!accountSwitchLogin && !TextUtils.isEmpty(returnTargetTab)) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("extra_target_tab", returnTargetTab);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        // The result is set even after a redirect, so whichever activity launched this one for a
        // result still sees success.
        activity.setResult(AppCompatActivity.RESULT_OK);
        activity.finish();
    }

    /**
     * Forwards the entity together with the generation captured at login.
     */
    public static void syncUserEntity(long userId, UserqueryEntity userqueryEntity) {
        AccountSwitchManager.refreshUserInfoIfCurrent(userqueryEntity, userId);
    }

    public static void ensureImLogin(AppCompatActivity activity, long userId) {
        // Returns early when a newer account has become current since the generation was read.
        if (activity == null || !SessionControllerHolder.getInstance().isCurrentGeneration(userId)) {
            return;
        }
        Logger.info("account_im", "============ 开始IM登录流程 ============");
        IMLoginHelper.ensureLoggedIn(activity.getApplicationContext(), new IMLoginHelper.IMLoginCallback() {
            @Override
            public void onSuccess() {
                // Ignore the callback if another account became current meanwhile
                if (!SessionControllerHolder.getInstance().isCurrentGeneration(userId)) {
                    return;
                }
                Logger.info("account_im", "============ IM登录成功 ============");
                Logger.info("account_im", "TUILogin.isUserLogined()=" + IMLoginHelper.isLogged());
            }

            // Unlike onSuccess, this does not check the generation and logs for any account.
            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.error("account_im", "============ IM登录失败 ============");
                Logger.error("account_im", "错误码: " + errorCode);
                Logger.error("account_im", "错误信息: " + errorMessage);
            }
        });
    }
}
