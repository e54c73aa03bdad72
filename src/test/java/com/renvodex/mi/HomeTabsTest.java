package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvodex.mi.auth.view.PhoneLoginActivity;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.network.BackendHost;
import server.BackendServer;

/**
 * HomeActivity's bottom tabs each show their fragment; the message tab sends a guest to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        BackendHost.setBackend(backend.baseUrl());
        CacheUtils.putBoolean("privacy_agreed", true);
    }

    @After
    public void stopBackend() {
        BackendHost.setBackend(null);
        backend.stop();
    }

    @Test
    public void tabsShowTheirFragmentsAndMessagesNeedSignIn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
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

        home.findViewById(R.id.rlMessage).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertNotNull("a guest is sent to sign in", login);
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.syvoRaFragment.isVisible());
    }
}
