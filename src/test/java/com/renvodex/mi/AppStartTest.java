/*
 * Checks the first-launch flow from the manifest's launcher through to the main page, with
 * Robolectric driving the activity and the main looper. Before each test a backend server starts
 * on a free port and its URL is handed to BackendHost, so network calls made by the app reach it.
 * After each test the host is cleared and the server is stopped. The single test resolves the
 * launcher, brings it up, waits for the dialog's fetched text, taps agree, and then checks both
 * the stored consent and the next started activity.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvodex.mi.auth.view.SplashActivity;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.PrivacyPolicyDialog;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.network.BackendHost;
import server.BackendServer;

/**
 * The app starts from the manifest's launcher. On a first run the launcher (SplashActivity) shows
 * the privacy dialog: local text first, then the privacy rule fetched from the backend stand-in.
 * Agreeing stores the consent and opens HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server take any free port, which is why the URL is read back from
        // baseUrl() rather than assumed.
        backend = BackendServer.start(0);
        BackendHost.setBackend(backend.baseUrl());
    }

    @After
    public void stopBackend() {
        // The host is cleared before the server stops so that later code is not pointed at a
        // closed server; the null check covers a start() that threw in the @Before.
        BackendHost.setBackend(null);
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void firstRunShowsPrivacyDialogFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof RenvodexApplication);
        // The test relies on starting with no stored consent; this makes that precondition an
        // explicit failure instead of a confusing one later on.
        assertFalse(CacheUtils.getBoolean("privacy_agreed"));

        // Looking the launcher up through the package manager means the test fails if the
        // manifest's launcher entry changes, not only if SplashActivity changes.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("manifest has a launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);

        // setup() runs create, start, resume and visible; idling the main looper afterwards runs
        // posted work such as the transaction that adds the dialog fragment.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue("privacy dialog shown", fragment instanceof PrivacyPolicyDialog);
        PrivacyPolicyDialog privacyDialog = (PrivacyPolicyDialog) fragment;
        Dialog dialog = privacyDialog.getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse("the dialog closes only through its buttons", privacyDialog.isCancelable());

        assertEquals(context.getString(R.string.privacy_policy_title), privacyDialog.binding.tvTitle.getText().toString());
        assertEquals(context.getString(R.string.privacy_agree), privacyDialog.binding.tvAgree.getText().toString());
        assertEquals(context.getString(R.string.privacy_disagree), privacyDialog.binding.tvDisagree.getText().toString());
        assertEquals(context.getString(R.string.service_agreement_title),
                privacyDialog.binding.userAgreementLink.getText().toString());
        assertEquals(context.getString(R.string.privacy_policy_title),
                privacyDialog.binding.privacyLink.getText().toString());
        assertEquals(View.VISIBLE, privacyDialog.binding.tvAgree.getVisibility());
        assertEquals(View.VISIBLE, privacyDialog.binding.tvDisagree.getVisibility());

        // The rule text comes from GET /api/activity/rule/6 on a worker thread; the push notice is
        // appended to it because the rule does not mention the push SDK.
        String ruleText = "这是后端替身种子数据中的隐私政策文本";
        // The text is polled rather than read once because it is filled in asynchronously after
        // the request returns.
        String content = waitForContent(privacyDialog, ruleText);
        assertTrue(content, content.contains(ruleText));
        assertTrue(content, content.contains(context.getString(R.string.push_privacy_notice)));

        // Nothing else is started until the user agrees.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Clicking agree only posts work, so the looper is idled before the stored flag and the
        // started intent are read.
        privacyDialog.binding.tvAgree.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(CacheUtils.getBoolean("privacy_agreed"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("agree opens the main page", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Runs the main looper until the dialog text holds expected, for at most 30 seconds. */
    private static String waitForContent(PrivacyPolicyDialog dialog, String expected) throws InterruptedException {
        String content = "";
        // There are 300 rounds with a 100 ms sleep each, so the wait is about 30 seconds at most.
        // Each round idles the main looper before reading the text, so results posted from the
        // worker thread are applied first. If the text never matches, the last text read is
        // returned anyway, and the caller's assertion message then shows it.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            content = dialog.binding.tvContent.getText().toString();
            if (content.contains(expected)) {
                break;
            }
            Thread.sleep(100);
        }
        return content;
    }
}
