/*
 * Exercises what surrounds the phone login form in PhoneLoginActivity. A password login must sign
 * the chat SDK (TUILogin) in with a signature from the backend, and push registration must follow.
 * A one-click sign-in that cannot run must leave the form on password mode. A WeChat login is
 * simulated by building WXEntryActivity with the response extras: an unbound account goes to the
 * bind-phone page, and a bound one signs straight in. Every test gets a new backend and a login
 * page built and idled in openLoginPage(), and the test drives that page's binding views directly.
 * Cancelled WeChat auth and bad bind input are checked as well.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.PASSWORD;
import static com.renvodex.mi.NetworkTest.PHONE;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvodex.mi.auth.view.PhoneLoginActivity;
import com.renvodex.mi.auth.view.PhoneLoginNavigator;
import com.renvodex.mi.auth.view.WechatBindPhoneActivity;
import com.renvodex.mi.core.utils.LoginUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.valredex.aicon.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountCleanup;
import app.push.TimPushManager;
import com.renvodex.mi.core.utils.CacheUtils;
import app.account.SessionControllerHolder;
import com.renvodex.mi.core.session.SessionLogoutReason;
import app.ui.binding.WechatBindPhoneBinding;
import server.BackendServer;

/**
 * What follows and surrounds the login form: the chat SDK sign-in after a login, the one-click
 * number sign-in that is unavailable here, and WeChat sign-in with its bind-phone step.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExtrasTest {

    BackendServer backend;
    /**
     * Rebuilt before every test, so no form state or started-activity record is carried between
     * tests.
     */
    PhoneLoginActivity login;

    @Before
    public void openLoginPage() throws Exception {
        backend = NetworkTest.startFreshBackend();
        login = Robolectric.buildActivity(PhoneLoginActivity.class,
                PhoneLoginNavigator.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Lets work posted during setup run before a test reads the page's state.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    @Test
    public void loginSignsIntoChatWithUserSigFromBackendThenPush() throws Exception {
        // Marks the privacy agreement as accepted. The static TimPushManager fields are cleared so
        // that a registration left from an earlier test cannot satisfy the wait below.
        CacheUtils.putBoolean("privacy_agreed", true);
        TimPushManager.initialized = false;
        TimPushManager.registered = false;
        TimPushManager.registeredUserId = null;
        // The agreement checkbox is ticked before submitting, as in the WeChat tests.
        login.getBinding().cbRead.setChecked(true);
        login.getBinding().ctPhone.setText(PHONE);
        login.getBinding().ctvPassword.setText(PASSWORD);
        login.getBinding().tvSubmit.performClick();
        // The SDK reports signed-in state itself; the test moves on once it does.
        waitUntil("the chat sign-in", TUILogin::isUserLogined);

        assertEquals("10001", TUILogin.getUserId());
        // The SDK app id must equal this expected constant.
        assertEquals(1600131351, TUILogin.getSdkAppId());
        // A non-empty user signature shows the backend supplied one to the chat sign-in.
        assertFalse(TUILogin.getUserSig().isEmpty());
        // Push registers for the chat user once the chat SDK is signed in (assets/timpush-configs.json).
        waitUntil("the push registration", () -> TimPushManager.registered);
        assertEquals("10001", TimPushManager.registeredUserId);
    }

    @Test
    public void oneClickUnavailableLeavesTheForm() {
        // The helper must have both started and stopped without finishing the page. The page must
        // be left in password mode with the submit button visible.
        assertNotNull(login.oneClickHelper);
        assertTrue(login.oneClickHelper.started);
        assertTrue(login.oneClickHelper.stopped);
        assertFalse(login.isFinishing());
        assertEquals(PhoneLoginActivity.LoginMode.PASSWORD_LOGIN, login.loginMode);
        assertTrue(login.getBinding().tvSubmit.isShown());
    }

    /** The intent WeChat sends back to the app's WXEntryActivity after the user authorises. */
    static Intent wechatAuthResponse(String code) {
        // The extras mirror a successful WeChat auth reply: error code 0, the code passed in as
        // the token, and a fixed state value. A null code leaves the token extra null.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", code)
                .putExtra("_wxapi_sendauth_resp_state", "app_wechat_login");
    }

    @Test
    public void wechatLoginOfNewUserBindsPhone() throws Exception {
        login.getBinding().cbRead.setChecked(true);
        login.getBinding().ivWechat.performClick();
        // No WeChat app is installed under Robolectric, so the click ends at this toast, and the
        // test delivers the reply itself.
        waitUntil("the WeChat check", () -> ShadowToast.showedToast("请先安装微信"));

        // WeChat answers the login request through WXEntryActivity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAuthResponse("c0de1")).create().get();
        // create() alone is enough; the entry activity hands off the reply and finishes.
        assertTrue(entry.isFinishing());
        // The bind page is started for a result from the login page. peek is used so the poll
        // leaves the record in place for the get below.
        waitUntil("the bind page", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(WechatBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The backend's open id for code "c0de1" is "wx-openid-c0de1", which becomes the bind
        // page's key.
        assertEquals("wx-openid-c0de1", next.getStringExtra(WechatBindPhoneActivity.EXTRA_OPEN_ID));

        WechatBindPhoneActivity bind = Robolectric.buildActivity(WechatBindPhoneActivity.class, next).setup().get();
        WechatBindPhoneBinding form = bind.getBinding();
        form.ctvPhone.setText(PHONE);
        form.tvVerificationCode.performClick();
        // The code is read from the backend's record of sent SMS, which is null until the send
        // request has arrived.
        waitUntil("the bind code", () -> backend.lastSmsCode(PHONE) != null);
        form.ctvCode.setText(backend.lastSmsCode(PHONE));
        form.tvSubmit.performClick();
        // A successful bind finishes the page with RESULT_OK and logs in user 10001, the same id
        // as the phone account.
        waitUntil("the bind", bind::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertTrue(LoginUtils.isLoggedIn());
        assertEquals("10001", SessionControllerHolder.getInstance().getSession().getUserId());

        // The WeChat account is now bound: its next login signs straight in.
        AccountCleanup.logout(SessionLogoutReason.USER_LOGOUT);
        // After logout, the same code maps to the now-bound open id, so the login page finishes
        // itself instead of starting the bind page again.
        login.getBinding().ivWechat.performClick();
        Robolectric.buildActivity(WXEntryActivity.class, wechatAuthResponse("c0de1")).create();
        waitUntil("the WeChat login", login::isFinishing);
        assertEquals("10001", SessionControllerHolder.getInstance().getSession().getUserId());
    }

    @Test
    public void wechatCancelAndBadBindInput() throws Exception {
        login.getBinding().cbRead.setChecked(true);
        login.getBinding().ivWechat.performClick();
        // Error code -2 with a null code is the cancelled reply; the login page answers with a
        // cancellation toast.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAuthResponse(null)
                .putExtra("_wxapi_baseresp_errcode", -2)).create();
        // Runs the posted work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());

        // The bind page is built on its own with only the open id extra.
        WechatBindPhoneActivity bind = Robolectric.buildActivity(WechatBindPhoneActivity.class,
                new Intent().putExtra(WechatBindPhoneActivity.EXTRA_OPEN_ID, "wx-openid-x")).setup().get();
        WechatBindPhoneBinding form = bind.getBinding();
        // A seven-digit number fails the phone check. That check and the six-digit code check are
        // read right after the click, without waiting.
        form.ctvPhone.setText("1380000");
        form.tvSubmit.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        form.ctvPhone.setText(PHONE);
        form.ctvCode.setText("123");
        form.tvSubmit.performClick();
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        form.ctvCode.setText("000000");
        form.tvSubmit.performClick();
        // A well-formed but wrong code goes to the backend, so its refusal toast has to be
        // awaited.
        waitUntil("the refusal", () -> ShadowToast.showedToast("验证码错误或已过期"));
        // A refused bind keeps the page open and leaves nobody logged in.
        assertFalse(bind.isFinishing());
        assertFalse(LoginUtils.isLoggedIn());
    }
}
