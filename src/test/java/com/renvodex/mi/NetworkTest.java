package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.renvodex.mi.auth.view.LoginResultHandler;
import com.renvodex.mi.common.entity.LoginRequest;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.account.SessionControllerHolder;
import app.network.ApiServiceFactory;
import app.network.AuthErrorHandler;
import app.network.AuthInfo;
import app.network.BackendHost;
import app.network.SessionHolder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.BackendServer;

/**
 * The network layer against the backend stand-in: the login call PhoneLoginActivity makes (its
 * UserViewModel, through ApiRepository and the app's OkHttp client), the session that stores the
 * token and the Authorization header later calls carry, and the logout on a 401.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "Test@1234";

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = startFreshBackend();
    }

    @After
    public void stopBackend() {
        stopBackend(backend);
    }

    /**
     * Starts the stand-in and points the app at it. The app's singletons outlive one test's
     * application, so the session, the repository and the client are built again for each test.
     */
    static BackendServer startFreshBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        BackendHost.setBackend(server.baseUrl());
        SessionControllerHolder.controller = null;
        SessionHolder.instance = null;
        ApiServiceFactory.client = null;
        ApiServiceFactory.retrofit = null;
        AuthErrorHandler.resetLogoutGuard();
        return server;
    }

    static void stopBackend(BackendServer server) {
        BackendHost.setBackend(null);
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until condition holds, for at most 30 seconds (the machine may be busy). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Measures and lays the view out at this size, so that its rows exist. */
    static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The first value the LiveData publishes. */
    static <T> T await(LiveData<T> liveData) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        boolean[] set = new boolean[1];
        liveData.observeForever(v -> {
            value.set(v);
            set[0] = true;
        });
        waitUntil("a response", () -> set[0]);
        return value.get();
    }

    static StatusCode passwordLogin(UserViewModel viewModel, String phone, String password) throws InterruptedException {
        LoginRequest request = new LoginRequest(1, "app");
        request.setLoginPasswordVo(new LoginRequest.LoginPasswordVo(phone, password));
        return await(viewModel.login(request));
    }

    /** Signs in with a seed user's password and stores the session as LoginResultHandler.completeLogin does. */
    static StatusCode signIn(String phone) throws InterruptedException {
        StatusCode response = passwordLogin(new UserViewModel(), phone, PASSWORD);
        assertEquals(200, response.getCode());
        LoginResultHandler.ensureSessionData(response);
        SessionControllerHolder.getInstance().establishSessionForAccount(response, null);
        return response;
    }

    /** A fresh backend with the privacy terms agreed, as after the app's first start. */
    static BackendServer startAgreedBackend() throws Exception {
        BackendServer server = startFreshBackend();
        CacheUtils.putBoolean("privacy_agreed", true);
        return server;
    }

    /** A fresh backend, the privacy terms agreed and the seed user (PHONE) signed in. */
    static BackendServer startSignedIn() throws Exception {
        BackendServer server = startAgreedBackend();
        signIn(PHONE);
        return server;
    }

    @Test
    public void loginStoresTokenThatLaterCallsCarry() throws Exception {
        UserViewModel viewModel = new UserViewModel();
        StatusCode response = passwordLogin(viewModel, PHONE, PASSWORD);
        assertEquals(200, response.getCode());
        assertTrue(LoginResultHandler.hasToken(response));
        String token = LoginResultHandler.resolveToken(response);
        assertFalse(LoginUtils.isLoggedIn());

        // What LoginResultHandler.completeLogin does with a login response.
        LoginResultHandler.ensureSessionData(response);
        SessionControllerHolder.getInstance().establishSessionForAccount(response, null);

        assertTrue(SessionControllerHolder.getInstance().getSession().isLoggedIn());
        AuthInfo auth = SessionControllerHolder.getInstance().getAuthInfo();
        assertEquals(token, auth.getToken());
        assertEquals("api_token", auth.getTokenName());
        StatusCode cached = CacheUtils.get("LoginSms", StatusCode.class);
        assertNotNull(cached);
        assertEquals(token, cached.getData().getTokenValue());
        assertTrue(LoginUtils.isLoggedIn());

        // The stand-in answers the signed-in user only for a valid Authorization header.
        UserqueryEntity user = await(viewModel.getFreshUserInfo());
        assertNotNull(user);
        assertEquals(200, user.getCode());
        assertTrue(SessionControllerHolder.getInstance().getSession().isLoggedIn());
    }

    @Test
    public void wrongPasswordGivesNoToken() throws Exception {
        StatusCode response = passwordLogin(new UserViewModel(), PHONE, "wrong-password");
        assertEquals(500, response.getCode());
        assertEquals("账号或密码错误", response.getMsg());
        assertFalse(LoginResultHandler.hasToken(response));
        assertFalse(SessionControllerHolder.getInstance().getSession().isLoggedIn());
    }

    @Test
    public void unauthorizedAnswerLogsTheUserOut() throws Exception {
        String token = LoginResultHandler.resolveToken(signIn(PHONE));
        assertTrue(LoginUtils.isLoggedIn());

        // The token is revoked elsewhere (signed out on the server), so the app's next call
        // gets a 401 for the token it still holds.
        OkHttpClient plain = new OkHttpClient();
        Request revoke = new Request.Builder()
                .url(backend.baseUrl() + "/api/user/user/loginOut")
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(new byte[0], null))
                .build();
        try (Response revoked = plain.newCall(revoke).execute()) {
            assertTrue(revoked.isSuccessful());
        }

        new UserViewModel().getFreshUserInfo();
        waitUntil("the logout", () -> !SessionControllerHolder.getInstance().getSession().isLoggedIn()
                && ShadowToast.showedToast("登录状态已失效，请重新登录"));

        assertFalse(SessionControllerHolder.getInstance().getAuthInfo().hasToken());
        assertNull(CacheUtils.get("LoginSms", StatusCode.class));
        assertFalse(LoginUtils.isLoggedIn());
    }
}
