/*
 * Robolectric tests that drive the settings, change-password, switch-account, about-us and
 * profile-edit screens by clicking their views. Each test then checks the result both in the app's
 * session state and on the backend over HTTP. Before each test a fresh backend starts and the
 * default phone signs in; the backend stops afterwards. Asynchronous work is awaited with
 * waitUntil, while work already posted to the main looper is flushed with
 * ShadowLooper.idleMainLooper.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.PASSWORD;
import static com.renvodex.mi.NetworkTest.PHONE;
import static com.renvodex.mi.NetworkTest.passwordLogin;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.renvodex.mi.auth.view.ChangePasswordActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.profile.view.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.SessionControllerHolder;
import android.app.Activity;
import android.Manifest;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.renvodex.mi.profile.view.AboutUsActivity;
import com.renvodex.mi.profile.view.SwitchAccountActivity;
import dialog.EditProfileDialog;
import java.io.File;
import java.nio.file.Files;
import com.google.gson.JsonParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.ui.binding.ChangePasswordBinding;
import server.BackendServer;

/**
 * The settings page of a signed-in user against the backend stand-in: change password and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Set before each test and shut down after it; the helpers use it to reach the backend's base
     * URL.
     */
    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startFreshBackend();
        signIn(PHONE);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** What PhoneLoginActivity does with a successful password login. */
    static void signIn(String phone) throws Exception {
        // The assertion stops the test here if sign-in failed, instead of at a later and less
        // clear step.
        NetworkTest.signIn(phone);
        assertTrue(LoginUtils.isLoggedIn());
    }

    /** The code the stand-in answers for the user info of a token's holder (401 once revoked). */
    static int userInfoCode(BackendServer backend, String token) throws Exception {
        // Reads the "code" field of the reply body rather than the HTTP status. It sends the token
        // directly, so it checks the server side whatever the app's local session state.
        Request request = new Request.Builder().url(backend.baseUrl() + "/api/user/user/info")
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("code").getAsInt();
        }
    }

    static SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Flushes work posted to the main looper during setup, so the page has settled before any
        // clicks.
        ShadowLooper.idleMainLooper();
        return settings;
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_change_password).performClick();
        // Under Robolectric the click only records the next intent, so the test builds the target
        // page from that intent itself.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        ChangePasswordBinding form = page.getBinding();

        form.ctvPassword.setText("Change@789");
        form.ctVerifyPassword.setText("Change@789");
        form.tvNext.performClick();
        // Waits until the page is finishing before checking the toast and the server.
        waitUntil("the change", page::isFinishing);

        assertTrue(ShadowToast.showedToast("密码修改成功"));
        // The old password now fails with code 500 and the new one succeeds with 200, so the
        // change reached the server.
        assertEquals(500, passwordLogin(new UserViewModel(), PHONE, PASSWORD).getCode());
        assertEquals(200, passwordLogin(new UserViewModel(), PHONE, "Change@789").getCode());
    }

    @Test
    public void changePasswordRulesSendNothing() throws Exception {
        ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ChangePasswordBinding form = page.getBinding();
        // Each row holds the new password, the confirmation and the expected toast. The cases are
        // empty fields, a mismatch, a password without upper case or a special character, and a
        // seventeen-character password that is too long.
        String[][] cases = {
                {"", "", "请输入新密码和确认密码"},
                {"Change@789", "Change@780", "密码不一致，请重新输入"},
                {"change789", "change789", "需包含大小写字母、数字、特殊字符，且长度在8-16"},
                {"Change@7890123456", "Change@7890123456", "需包含大小写字母、数字、特殊字符，且长度在8-16"},
        };
        for (String[] c : cases) {
            form.ctvPassword.setText(c[0]);
            form.ctVerifyPassword.setText(c[1]);
            form.tvNext.performClick();
            // Idles the looper so that this click's toast is the latest one before it is read.
            ShadowLooper.idleMainLooper();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The page stays open and the original password still works, so none of the cases reached
        // the server.
        assertFalse(page.isFinishing());
        assertEquals(200, passwordLogin(new UserViewModel(), PHONE, PASSWORD).getCode());
    }

    @Test
    public void logoutEndsSessionHereAndOnServer() throws Exception {
        // The token is kept before logout so the server can be asked afterwards whether it was
        // revoked.
        String token = SessionControllerHolder.getInstance().getAuthInfo().getToken();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_log_out).performClick();
        // The log-out click shows a confirmation dialog, and its confirm button performs the
        // logout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil("the logout", () -> !LoginUtils.isLoggedIn());

        assertFalse(SessionControllerHolder.getInstance().getSession().isLoggedIn());
        // A 401 for the old token shows the server ended the session too, not just the app.
        assertEquals(401, userInfoCode(backend, token));
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is told to open login once the session has ended.
        assertTrue(home.getBooleanExtra(HomeActivity.EXTRA_OPEN_LOGIN_AFTER_SESSION_END, false));
    }

    @Test
    public void switchAccountToAnotherSavedOne() throws Exception {
        // Signs in a second account so that two saved accounts exist; the switch then goes back to
        // PHONE, which is user 10001.
        signIn("13800000002");
        assertEquals("10002", SessionControllerHolder.getInstance().getSession().getUserId());
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_switch_account).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SwitchAccountActivity.class.getName(), next.getComponent().getClassName());
        SwitchAccountActivity page = Robolectric.buildActivity(SwitchAccountActivity.class, next).setup().get();
        RecyclerView list = page.getBinding().accountList;
        waitUntil("both saved accounts", () -> list.getAdapter().getItemCount() == 2);
        // Lays out the list at 1080 by 1920 so its rows exist as child views for rowFor.
        NetworkTest.layOut(list, 1080, 1920);

        View first = rowFor(list, PHONE);
        first.performClick();
        waitUntil("the switch", () -> "10001".equals(SessionControllerHolder.getInstance().getSession().getUserId()));

        assertTrue(page.isFinishing());
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen gets the account-switched flag, and the token now held gets code 200
        // from the server.
        assertTrue(home.getBooleanExtra("extra_account_switched", false));
        assertEquals(200, userInfoCode(backend, SessionControllerHolder.getInstance().getAuthInfo().getToken()));
    }

    @Test
    public void cancelAccountFromAboutUs() throws Exception {
        String token = SessionControllerHolder.getInstance().getAuthInfo().getToken();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.ll_cancel_account).performClick();
        ShadowLooper.idleMainLooper();
        // The confirmation is a DialogFragment found by tag; idling the looper first lets its
        // fragment transaction commit.
        DialogFragment confirm = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        confirm.requireView().findViewById(R.id.btn_confirm).performClick();
        waitUntil("the cancellation", () -> !LoginUtils.isLoggedIn());

        assertTrue(ShadowToast.showedToast("账号已注销"));
        assertEquals(401, userInfoCode(backend, token));
        // After cancellation the old token is refused, and the account's password no longer logs
        // in.
        assertEquals(500, passwordLogin(new UserViewModel(), PHONE, PASSWORD).getCode());
    }

    @Test
    public void editProfileSavesOnServer() throws Exception {
        SettingActivity settings = openSettings();
        // Waits until the profile load has filled in the nickname before opening the editor, so
        // the dialog starts from loaded data.
        waitUntil("the profile", () -> "测试用户".contentEquals(settings.nicknameView.getText()));
        settings.findViewById(R.id.ll_nickname).performClick();
        EditProfileDialog dialog = settings.profileEditDialog;
        assertTrue(dialog.isShowing());
        dialog.et_dialog_nickname.setText("新昵称");
        dialog.et_dialog_introduction.setText("你好");
        // Opens the gender popup; the test clicks its third child and expects 女, which the server
        // later stores as gender 2.
        dialog.tv_dialog_gender.performClick();
        ((ViewGroup) dialog.genderPopup.getContentView()).getChildAt(2).performClick();
        assertEquals("女", dialog.tv_dialog_gender.getText().toString());
        dialog.tv_dialog_submit.performClick();
        waitUntil("the save", () -> !dialog.isShowing());

        assertEquals("新昵称", settings.nicknameView.getText().toString());
        assertEquals("女", settings.genderView.getText().toString());
        JsonObject user = userInfo(backend, SessionControllerHolder.getInstance().getAuthInfo().getToken());
        assertEquals("新昵称", user.get("nickName").getAsString());
        // Gender is stored as the number 2 for the text 女 shown in the app.
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals("你好", user.get("introduction").getAsString());
    }

    @Test
    public void avatarFromAlbumIsUploadedAndSaved() throws Exception {
        SettingActivity settings = openSettings();
        waitUntil("the profile", () -> "测试用户".contentEquals(settings.nicknameView.getText()));
        settings.findViewById(R.id.ll_avatar).performClick();
        // Both storage permissions are granted, so the album path works whatever SDK level
        // Robolectric runs at. The grant comes after the avatar click but before the album button
        // is pressed.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        settings.profileEditDialog.fl_avatar_container.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        File picked = new File(settings.getCacheDir(), "picked.jpg");
        // A seven-byte file is written as the picked picture; the final check compares the
        // uploaded size with it.
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the picked file's URI as the album result, as the picker app would.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        waitUntil("the avatar", () -> ShadowToast.showedToast("头像更换成功"));

        // The URL saved on the server must equal the one the page holds, and fetching that URL
        // must return seven bytes.
        String url = userInfo(backend, SessionControllerHolder.getInstance().getAuthInfo().getToken()).get("profilePhoto").getAsString();
        assertEquals(url, settings.avatarUrl);
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(7, file.body().bytes().length);
        }
    }

    /**
     * Works like userInfoCode but returns the "data" object of the reply.
     */
    static JsonObject userInfo(BackendServer backend, String token) throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + "/api/user/user/info")
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /**
     * Finds the visible row whose identity text equals the phone. When no row matches, the error
     * lists each row's identity and name to show what was on screen.
     */
    static View rowFor(RecyclerView list, String phone) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (phone.contentEquals(((TextView) row.findViewById(R.id.tv_account_identity)).getText())) {
                return row;
            }
        }
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            seen.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_account_identity)).getText()).append(',')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_account_name)).getText()).append(';');
        }
        throw new AssertionError("no row for " + phone + " in " + seen);
    }
}
