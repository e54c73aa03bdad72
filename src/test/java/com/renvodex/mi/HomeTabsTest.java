/*
 * Robolectric tests drive HomeActivity against a local BackendServer that is started before each
 * test and stopped after it. Setup points BackendHost at that server and stores the privacy_agreed
 * flag before any activity is built. One test taps the bottom tabs in turn and checks which
 * fragment is visible. The other feeds a forced-update response into handleAppHotUpdate and fakes
 * DownloadManager completion broadcasts to check that the update dialog can be used again after a
 * failure.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.renvodex.mi.auth.view.PhoneLoginActivity;
import com.renvodex.mi.common.entity.AppHotUpdateResponse;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.network.BackendHost;
import server.BackendServer;

/**
 * HomeActivity's bottom tabs each show their fragment; the message tab sends a guest to sign in. A
 * forced update can be started again after a failed download or a refused install permission.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The port argument is 0, so the test never assumes an address and reads it back from
        // baseUrl instead.
        backend = BackendServer.start(0);
        BackendHost.setBackend(backend.baseUrl());
        CacheUtils.putBoolean("privacy_agreed", true);
    }

    @After
    public void stopBackend() {
        // The host is cleared before the server stops, so the next test's setup does not start
        // with a dead address.
        BackendHost.setBackend(null);
        backend.stop();
    }

    @Test
    public void tabsShowTheirFragmentsAndMessagesNeedSignIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fragment transactions are committed asynchronously; running the main looper first makes
        // isVisible reflect the tab that was just shown.
        ShadowLooper.idleMainLooper();
        assertTrue(home.homeFragment.isVisible());

        home.findViewById(R.id.rlMe).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.meFragment.isVisible());
        assertFalse(home.homeFragment.isVisible());

        home.findViewById(R.id.rlShopping).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.mainTabFragment.isVisible());

        home.findViewById(R.id.rlLivebroad).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.syvoRaFragment.isVisible());

        // No sign-in is stored, so the message tab starts PhoneLoginActivity instead of switching;
        // the live tab chosen just before stays visible, as the last assert checks.
        home.findViewById(R.id.rlMessage).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertNotNull("a guest is sent to sign in", login);
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.syvoRaFragment.isVisible());
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsCanBeStartedAgain() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // hasUpdate true with updateType 1 is the response this test treats as forced, and
        // packageUrl names a file path on the server that yields no package.
        home.handleAppHotUpdate(new Gson().fromJson("{\"code\":200,\"data\":{\"hasUpdate\":true,\"versionCode\":2,"
                + "\"updateType\":1,\"packageUrl\":\"" + backend.baseUrl() + "/files/none/app.apk\"}}", AppHotUpdateResponse.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View update = dialog.findViewById(R.id.tv_update);
        update.performClick();
        // The button is disabled while a download runs, so only the completion broadcast can
        // enable it again.
        assertFalse(update.isEnabled());
        // The download ends with no package written.
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, home.updateManager.downloadId));
        ShadowLooper.idleMainLooper();
        // After the failed download, the dialog stays up and the button is usable, which is what
        // lets the update start again.
        assertTrue(dialog.isShowing());
        assertTrue(update.isEnabled());

        // A package that arrives without the install permission asks for it, and again for the
        // next download after the user came back without granting it.
        for (int attempt = 0; attempt < 2; attempt++) {
            update.performClick();
            // An empty file at apkPath makes the completion look like a package was written, which
            // leads to the install-permission check.
            new File(home.updateManager.apkPath).createNewFile();
            home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, home.updateManager.downloadId));
            ShadowLooper.idleMainLooper();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(home).getNextStartedActivity().getAction());
            // Pausing and resuming stands for the user coming back from the settings screen
            // without granting the permission; the second pass checks that the prompt comes again.
            controller.pause().resume();
        }
    }
}
