/*
 * Checks two ways of opening pages by route path against a backend that NetworkTest starts,
 * without signing in, before each test. One test presses a button on EvaluateSuccessActivity, the
 * other calls LinkRouter.open directly. Started intents are read from the application's shadow
 * rather than from one activity's.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.order.view.EvaluateSuccessActivity;
import com.renvodex.mi.profile.view.SwitchAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import link.LinkRouter;
import server.BackendServer;

/**
 * Navigation by ARouter path: the route tables in the tree are registered at start-up, so a path
 * the app builds opens its activity, and an unknown path opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigationTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startFreshBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    @Test
    public void evaluateSuccessBackHomeOpensHomeByRoute() {
        // The page is built without an intent, which is enough for its back-home button.
        EvaluateSuccessActivity page = Robolectric.buildActivity(EvaluateSuccessActivity.class).setup().get();
        page.getBinding().tvBackHome.performClick();

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The started intent is read from the application's shadow, not the page's.
        Intent next = app.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The page finishes itself after opening home.
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkRouterOpensKnownPathsOnly() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // open returns true for a registered path and starts its activity.
        assertTrue(LinkRouter.open(app, "/extra/switchaccount", null));
        assertEquals(SwitchAccountActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // An unknown path makes open return false, and the null check below shows that it started
        // nothing.
        assertEquals(false, LinkRouter.open(app, "/extra/noSuchPage", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
