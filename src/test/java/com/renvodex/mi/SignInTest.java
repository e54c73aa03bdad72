/*
 * Exercises PhoneLoginActivity end to end against a fresh BackendServer: each test fills the bound
 * views, taps a control, then waits for a toast or for the page to finish. The page is built from
 * PhoneLoginNavigator's Intent with the agreement box already ticked, so only
 * agreementMustBeTicked meets the unticked check. A success is confirmed in three stores at once
 * (LoginUtils, the session holder and the cached LoginSms response), a refusal by the page staying
 * open with loginInProgress cleared. SMS codes are read back from the backend with lastSmsCode,
 * and the password reset is finally confirmed by logging in directly through UserViewModel.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.PASSWORD;
import static com.renvodex.mi.NetworkTest.PHONE;
import static com.renvodex.mi.NetworkTest.passwordLogin;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvodex.mi.auth.view.ForgotPasswordActivity;
import com.renvodex.mi.auth.view.PhoneLoginActivity;
import com.renvodex.mi.auth.view.PhoneLoginNavigator;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.SessionControllerHolder;
import app.ui.binding.ForgotPasswordBinding;
import app.ui.binding.PhoneLoginBinding;
import server.BackendServer;

/**
 * The sign-in screen against the backend stand-in: password and SMS-code sign-in, registration
 * and the forgotten-password reset, each driven through the views, plus the checks that keep a
 * request from being sent and the server's refusals the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    BackendServer backend;
    PhoneLoginActivity activity;
    PhoneLoginBinding binding;

    @Before
    public void openLoginPage() throws Exception {
        backend = NetworkTest.startFreshBackend();
        Intent intent = PhoneLoginNavigator.createIntent(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        // Runs the work posted during setup before the test edits any view.
        ShadowLooper.idleMainLooper();
        binding = activity.getBinding();
        // Ticked here so every other test gets past the agreement check; agreementMustBeTicked
        // unticks it.
        binding.cbRead.setChecked(true);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    void waitForToast(String text) throws InterruptedException {
        // showedToast looks at every toast shown, not only the latest, so a toast shown later does
        // not hide the one waited for.
        waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
    }

    void assertSignedIn() {
        // Success means the page finished with RESULT_OK and both login flags are set.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(LoginUtils.isLoggedIn());
        assertTrue(SessionControllerHolder.getInstance().getSession().isLoggedIn());
        // The cached LoginSms response must hold the same token the session holder uses, so the
        // two stores agree.
        StatusCode stored = CacheUtils.get("LoginSms", StatusCode.class);
        assertEquals(SessionControllerHolder.getInstance().getAuthInfo().getToken(), stored.getData().getTokenValue());
    }

    void assertStillSignedOut() {
        // The page staying open is the sign that no login completed.
        assertFalse(activity.isFinishing());
        assertFalse(LoginUtils.isLoggedIn());
        assertFalse(SessionControllerHolder.getInstance().getSession().isLoggedIn());
    }

    /** Taps "send code" and waits for the stand-in to issue it. */
    String requestCode(String phone) throws InterruptedException {
        binding.ctPhone.setText(phone);
        binding.tvVerificationCode.performClick();
        // The code is read only after the toast, once the backend has had the send request; a null
        // code fails here.
        waitForToast("验证码已发送");
        String code = backend.lastSmsCode(phone);
        assertNotNull(code);
        return code;
    }

    @Test
    public void signInByPassword() throws Exception {
        binding.ctPhone.setText(PHONE);
        binding.ctvPassword.setText(PASSWORD);
        binding.tvSubmit.performClick();
        waitUntil("the login page to close", activity::isFinishing);

        assertTrue(ShadowToast.showedToast("登录成功"));
        assertSignedIn();
    }

    @Test
    public void signInBySmsCode() throws Exception {
        // tvLogins switches the page to code login, which is asserted before the code is
        // requested.
        binding.tvLogins.performClick();
        assertEquals(PhoneLoginActivity.LoginMode.CODE_LOGIN, activity.loginMode);
        String code = requestCode(PHONE);
        binding.ctvCode.setText(code);
        binding.tvSubmit.performClick();
        waitUntil("the login page to close", activity::isFinishing);

        assertSignedIn();
    }

    @Test
    public void emptyPhoneSendsNothing() throws Exception {
        binding.ctvPassword.setText(PASSWORD);
        binding.tvSubmit.performClick();
        // Nothing should be sent, so idling once is enough to show the toast; loginInProgress
        // staying false confirms no request started.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loginInProgress);
        assertStillSignedOut();
    }

    @Test
    public void agreementMustBeTicked() throws Exception {
        binding.cbRead.setChecked(false);
        binding.ctPhone.setText(PHONE);
        binding.ctvPassword.setText(PASSWORD);
        binding.tvSubmit.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请先阅读并同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        // The unticked box stops the login before any request, as with an empty phone.
        assertFalse(activity.loginInProgress);
        assertStillSignedOut();
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        binding.ctPhone.setText(PHONE);
        binding.ctvPassword.setText("Wrong@1234");
        binding.tvSubmit.performClick();
        waitForToast("账号或密码错误");

        assertFalse(activity.loginInProgress);
        // After a refusal the submit button is enabled again so the user can retry.
        assertTrue(binding.tvSubmit.isEnabled());
        assertStillSignedOut();
    }

    @Test
    public void wrongSmsCodeShowsServerMessage() throws Exception {
        binding.tvLogins.performClick();
        String code = requestCode(PHONE);
        // Picks a code certain to differ from the issued one: 000000, or 111111 when 000000 was
        // issued.
        binding.ctvCode.setText("000000".equals(code) ? "111111" : "000000");
        binding.tvSubmit.performClick();
        waitForToast("验证码错误或已过期");

        assertFalse(activity.loginInProgress);
        assertStillSignedOut();
    }

    @Test
    public void registerThenSignedIn() throws Exception {
        // A phone other than PHONE, used for the new account.
        String phone = "13900000009";
        binding.tabRegister.performClick();
        assertEquals(PhoneLoginActivity.LoginMode.REGISTER, activity.loginMode);
        String code = requestCode(phone);
        binding.ctvCode.setText(code);
        binding.ctvPassword.setText("New@12345");
        binding.tvSubmit.performClick();
        // Registration shows its own toast and then signs in, so both the toast and the page
        // closing are awaited.
        waitForToast("注册成功");
        waitUntil("the login page to close", activity::isFinishing);

        assertSignedIn();
    }

    @Test
    public void forgotPasswordResetsIt() throws Exception {
        binding.tvForgotPassword.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        ForgotPasswordBinding form = (ForgotPasswordBinding) forgot.getBinding();

        form.phoneEdit.setText(PHONE);
        form.verificationCode.performClick();
        // The code is awaited at the backend before it is typed into the form.
        waitUntil("the reset code", () -> backend.lastSmsCode(PHONE) != null);
        form.codeEdit.setText(backend.lastSmsCode(PHONE));
        form.passwordEdit.setText("Reset@5678");
        form.agreementCheckBox.setChecked(true);
        form.nextButton.performClick();
        waitForToast("密码修改成功，请重新登录");

        Intent home = shadowOf(forgot).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // After the reset the app returns home with the flag set to open the login page again.
        assertTrue(home.getBooleanExtra(HomeActivity.EXTRA_OPEN_LOGIN_AFTER_SESSION_END, false));
        UserViewModel viewModel = new UserViewModel();
        // A fresh UserViewModel logs in directly: the old password now gets 500 and the new one
        // 200.
        assertEquals(500, passwordLogin(viewModel, PHONE, PASSWORD).getCode());
        assertEquals(200, passwordLogin(viewModel, PHONE, "Reset@5678").getCode());
    }

    @Test
    public void forgotPasswordWrongCodeKeepsPassword() throws Exception {
        binding.tvForgotPassword.performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ForgotPasswordBinding form = (ForgotPasswordBinding) forgot.getBinding();

        form.phoneEdit.setText(PHONE);
        form.verificationCode.performClick();
        waitUntil("the reset code", () -> backend.lastSmsCode(PHONE) != null);
        // The same differs-from-issued choice as in wrongSmsCodeShowsServerMessage.
        form.codeEdit.setText("000000".equals(backend.lastSmsCode(PHONE)) ? "111111" : "000000");
        form.passwordEdit.setText("Reset@5678");
        form.agreementCheckBox.setChecked(true);
        form.nextButton.performClick();
        waitForToast("验证码错误或已过期");

        // A refused code starts no page, and the old password still logs in with 200.
        assertNull(shadowOf(forgot).getNextStartedActivity());
        assertEquals(200, passwordLogin(new UserViewModel(), PHONE, PASSWORD).getCode());
    }
}
